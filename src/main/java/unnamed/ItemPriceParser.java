/*
 * Three TypeToken subclasses, all capturing HashMap<String, String>, for reading price maps with
 * Gson.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Holds the Gson type tokens for the item price and add-on price maps.
 */
public final class ItemPriceParser {

    /**
     * Subclassing keeps HashMap<String, String> visible to Gson despite type erasure.
     */
    public final class TypetokenItemPriceParser extends TypeToken<HashMap<String, String>> {

        /**
         * The class is inner, not static, so creating a token needs an ItemPriceParser, and this
         * field keeps that instance.
         */
        final ItemPriceParser parser;

        /**
         * parser.new TypetokenItemPriceParser().getType() yields the map type to pass to
         * Gson.fromJson.
         */
        public TypetokenItemPriceParser() {
            super();
            parser = ItemPriceParser.this;
        }
    }

    /**
     * Subclassing keeps HashMap<String, String> visible to Gson despite type erasure.
     */
    public final class TypetokenItemPriceParserAddOn extends TypeToken<HashMap<String, String>> {

        final ItemPriceParser parser;

        /**
         * Built and used exactly as TypetokenItemPriceParser.
         */
        public TypetokenItemPriceParserAddOn() {
            super();
            parser = ItemPriceParser.this;
        }
    }

    /**
     * Subclassing keeps HashMap<String, String> visible to Gson despite type erasure.
     */
    public final class TypetokenItemPriceParserAddOnArray extends TypeToken<HashMap<String, String>> {

        final ItemPriceParser parser;

        /**
         * Captures the same HashMap<String, String> type as the other two.
         */
        public TypetokenItemPriceParserAddOnArray() {
            super();
            parser = ItemPriceParser.this;
        }
    }
}
