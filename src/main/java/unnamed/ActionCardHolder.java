/*
 * Base for card holders with three action buttons. The button views are looked up once when the
 * holder is built, and each bind sends their clicks to three hooks that subclasses implement.
 */
package unnamed;

import android.view.View;

abstract class ActionCardHolder extends BaseCardHolder {

    private View secondaryButton;
    private View tertiaryButton;
    private View primaryButton;

    ActionCardHolder(View view) {
        super(view);
        primaryButton = view.findViewById(R.id.primary_action);
        secondaryButton = view.findViewById(R.id.secondary_action);
        tertiaryButton = view.findViewById(R.id.tertiary_action);
    }

    @Override
    public void bind(Object item) {
        super.bind(item);
        // Fresh listeners are set on every bind, and each one just calls back into this holder.
        primaryButton.setOnClickListener(new PrimaryClickListener(this));
        secondaryButton.setOnClickListener(new SecondaryClickListener(this));
        tertiaryButton.setOnClickListener(new TertiaryClickListener(this));
    }

    abstract void onPrimaryAction();

    abstract void onSecondaryAction();

    abstract void onTertiaryAction();
}
