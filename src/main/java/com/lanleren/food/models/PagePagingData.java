package com.lanleren.food.models;

/**
 * Part of the models package's social-feed replies; nothing in the app reads its fields.
 */
public class PagePagingData {
}
