/*
 * A dialog that lists strings with a case-insensitive search filter and records which entry the
 * user picks. The constructor builds the whole view. filteredItems is the same list the
 * SpinnerListAdapter renders, so the search watcher refills it and then notifies the adapter. Each
 * ListEntry keeps its index in the unfiltered items, so selectedIndex refers to the original list
 * whatever filter is showing. itemChosen tells a row tap apart from the close button.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanleren.food.R;

import java.util.ArrayList;

public final class SearchableListDialog extends Dialog {
    /**
     * Must be set before the first show(), because onCreate reads it. When it is true, the context
     * must be an AppCompatActivity.
     */
    public boolean fromActivity = false;
    public EditText searchField;
    /**
     * Index into the original items of the tapped entry; it stays -1 until a row is tapped.
     */
    public int selectedIndex = -1;
    public boolean itemChosen = false;
    private TextView headerView;
    private ListView listView;
    private SpinnerListAdapter listAdapter;
    private Context context;
    private ArrayList<String> items;
    private ArrayList<ListEntry> filteredItems;
    private InputMethodManager inputMethodManager;
    private ImageView closeButton;
    private String title;

    RelativeLayout searchBox;

    public SearchableListDialog(Context context, String title, ArrayList<String> items) {
        super(context);
        this.context = context;
        this.title = title;
        this.items = items;
        filteredItems = new ArrayList<>();
        // Starts unfiltered, with each entry paired with its own index.
        for (int i = 0; i < this.items.size(); i++) {
            filteredItems.add(new ListEntry(this.items.get(i), i));
        }

        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Edits the window's attributes object in place to use the dialog animation style.
        layoutParams.windowAnimations = R.style.DialogAnimation;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.food_spinner_list_dialog);

        getWindow().setBackgroundDrawableResource(R.color.transparent);
        {
            inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        headerView = (TextView) findViewById(R.id.header);

        searchBox= (RelativeLayout) findViewById(R.id.searchbox);
        headerView.setText(this.title);
        searchField = (EditText) findViewById(R.id.searchdialog);
        // The adapter keeps this same list, so the search filter works by mutating filteredItems
        // and notifying the adapter.
        listAdapter = new SpinnerListAdapter(this.context, filteredItems);
        listView = (ListView) findViewById(R.id.dialogList);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the visible row back through its ListEntry. For example, items Cairo, Doha,
                // Dubai filtered by "d" show Doha and Dubai, and tapping the first row gives
                // selectedIndex 1.
                selectedIndex = filteredItems.get(i).position;
                itemChosen = true;
                dismiss();
            }
        });

        closeButton = (ImageView) findViewById(R.id.close_popup_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing records that nothing was chosen.
                itemChosen = false;
                dismiss();
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased and trimmed, and each item is lowercased before the
                // substring test, so matching ignores case and outer spaces.
                String searchText = searchField.getText().toString().toLowerCase().trim();
                // An empty or blank query restores every item in its original order.
                if (TextUtils.isEmpty(searchText.trim())) {
                    filteredItems.clear();
                    for (int i = 0; i < items.size(); i++) {
                        filteredItems.add(new ListEntry(items.get(i), i));
                    }
                } else {
                    filteredItems.clear();
                    if (items != null) {

                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).toLowerCase().contains(searchText)) {
                                filteredItems.add(new ListEntry(items.get(i), i));
                            }
                        }
                    }
                }
                listAdapter.notifyDataSetChanged();


            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action hides the keyboard and is consumed; other actions fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs on the first show(), after the constructor, so a fromActivity flag set
        // after construction still takes effect here.
        if (fromActivity) {
            ActivityUtils.setUp(((AppCompatActivity) this.context));
        }
    }

    public void showSearchBox(){
        // Only reveals the search box; nothing in this class hides it again.
        searchBox.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the list read-only: tapping a row chooses nothing.
     */
    public void disableSelection() {
        listView.setOnItemClickListener(null);
    }

    /**
     * Pairs an item's display text with its index in the original items list.
     */
    public final class ListEntry {
        String text;
        int position;

        public ListEntry(String text, int position) {
            this.text = text;
            this.position = position;
        }
    }
}
