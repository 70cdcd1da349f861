/*
 * Supplies the single image card for the data-savings screen, tied to the clear-data view id.
 * Clicking it opens ClearDataDialog in the owning fragment's context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.List;

final class DataSavingsCardProvider implements CardItemProvider {
	final DataSavingsFragment owner;

	private DataSavingsCardProvider(DataSavingsFragment fragment) {
		this.owner = fragment;
	}

	DataSavingsCardProvider(DataSavingsFragment dataSavingsFragment, byte b) {
		this(dataSavingsFragment);
	}

	@Override
	public final List<CardItem> getItems(Context context) {
		// Arrays.asList gives a fixed-size list, so callers cannot add or remove cards.
		return Arrays.asList(CardItemFactory.createImageCard(ResourceUtils.getDrawable(context, 2131297238), new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				new ClearDataDialog().showIn(owner.getContext());
			}
		}, R.id.data_usage_clear_data));
	}
}
