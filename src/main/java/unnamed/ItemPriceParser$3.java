package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Subclassing keeps HashMap<String, String> visible to Gson despite type erasure.
 */
public final class ItemPriceParser$3 extends TypeToken<HashMap<String, String>> {

    final ItemPriceParser parser;

    public ItemPriceParser$3(ItemPriceParser itemparser) {
        super();
        parser = itemparser;
    }
}
