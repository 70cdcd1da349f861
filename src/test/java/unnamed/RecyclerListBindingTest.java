package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerListBindingTest {
    static final int TEXT_TYPE = 7;

    static final class TextItem extends ListItem {
        String text;

        TextItem(String text) {
            this.text = text;
        }

        @Override
        public int getViewType() {
            return TEXT_TYPE;
        }
    }

    /** Declared raw, as most of the app's adapters are, so its RecyclerHolder callbacks must override. */
    static final class TextAdapter extends RecyclerAdapter {
        final List<ListItem> items = new ArrayList<>();
        final List<Integer> createdTypes = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getItemViewType();
        }

        @Override
        public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            createdTypes.add(viewType);
            return new RecyclerHolder(new TextView(parent.getContext())) {};
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {
            ((TextView) holder.itemView).setText(((TextItem) items.get(position)).text);
        }
    }

    private RecyclerView recycler;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // Without change animations the changed row is rebound in place.
        recycler.setItemAnimator(null);
        activity.setContentView(recycler);
    }

    private void layout() {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
    }

    private String textAt(int index) {
        return ((TextView) recycler.getChildAt(index)).getText().toString();
    }

    @Test
    public void adapterBindsListItemsAndShowsTheirChanges() {
        TextAdapter adapter = new TextAdapter();
        TextItem first = new TextItem("first");
        adapter.items.add(first);
        adapter.items.add(new TextItem("second"));
        recycler.setAdapter(adapter);
        layout();

        assertEquals(2, recycler.getChildCount());
        assertEquals("first", textAt(0));
        assertEquals("second", textAt(1));
        assertEquals(TEXT_TYPE, (int) adapter.createdTypes.get(0));

        first.text = "changed";
        adapter.notifyItemChanged(0);
        adapter.items.add(new TextItem("third"));
        adapter.notifyItemInserted(2);
        layout();

        assertEquals(3, recycler.getChildCount());
        assertEquals("changed", textAt(0));
        assertEquals("third", textAt(2));
    }

    @Test
    public void singleViewAdapterShowsItsOneView() {
        TextView view = new TextView(recycler.getContext());
        recycler.setAdapter(new SingleViewAdapter(view));
        layout();

        assertEquals(1, recycler.getChildCount());
        assertSame(view, recycler.getChildAt(0));
    }
}
