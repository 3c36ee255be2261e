/*
 * A constant with no case in playOn gets an empty animator set.
 */
package unnamed;

/**
 * The animations AnimatorHelper plays.
 */
public enum AnimationTechnique {
    Bounce,
    Flash,
    BounceInUp
}
