package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Subclassing keeps HashMap<String, String> visible to Gson despite type erasure.
 */
public final class ItemPriceParser$1 extends TypeToken<HashMap<String, String>> {

    final ItemPriceParser parser;

    public ItemPriceParser$1(ItemPriceParser itemparser) {
        super();
        parser = itemparser;
    }
}
