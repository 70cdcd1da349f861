/*
 * Base for panels that list suggestions in a RecyclerView inside a container view; subclasses
 * supply both view ids. The constructor finds the views under the given group and wires a
 * LinearLayoutManager and a SuggestionsAdapter built from the listener. setSuggestions replaces
 * the adapter's list and shows or hides the area, and toSuggestions turns plain strings into
 * Suggestion objects for subclasses.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class SuggestionsPanel {
   private static final String TAG;
   private final SuggestionsAdapter adapter;
   protected final View container;
   protected final RecyclerView recyclerView;

   static {
      TAG = SuggestionsPanel.class.getSimpleName();
   }

   /**
    * getContainerId and getRecyclerViewId run during this constructor, before subclass fields are
    * set, so they must return ids that do not depend on subclass instance state.
    */
   public SuggestionsPanel(ViewGroup group, SuggestionActionListener suggestionListener) {
      this.container = group.findViewById(this.getContainerId());
      this.recyclerView = (RecyclerView) group.findViewById(this.getRecyclerViewId());
      this.adapter = new SuggestionsAdapter(suggestionListener);
      this.recyclerView.setNestedScrollingEnabled(false);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(group.getContext());
      // Child views go back to the recycle pool when the RecyclerView is detached from the window.
      linearLayoutManager.setRecycleChildrenOnDetach(true);
      this.recyclerView.setLayoutManager(linearLayoutManager);
      this.recyclerView.setAdapter(this.adapter);
   }

   /**
    * Copies the items into the adapter's own list, so later changes to the caller's list are not
    * seen; an empty list makes the area GONE.
    */
   public final void setSuggestions(List<Suggestion> suggestions) {
      this.adapter.suggestions.clear();
      this.adapter.suggestions.addAll(suggestions);
      this.adapter.notifyDataSetChanged();
      if (suggestions.size() > 0) {
         this.setContainerVisibility(0);
      } else {
         this.setContainerVisibility(8);
      }
   }

   protected final void setContainerVisibility(int visibility) {
      // Visibility goes to the container's grandparent, not the container itself; if that parent
      // is not a View, nothing changes.
      ViewParent parent = this.container.getParent().getParent();
      if (parent instanceof View) {
         ((View) parent).setVisibility(visibility);
      }

   }

   /**
    * Keeps input order and passes each string as both text arguments, with 0 as the last argument.
    */
   protected static List<Suggestion> toSuggestions(SuggestionType suggestionType, List<String> strings) {
      ArrayList arrayList = new ArrayList(strings.size());
      Iterator iterator = strings.iterator();

      while (iterator.hasNext()) {
         String text = (String) iterator.next();
         arrayList.add(new Suggestion(suggestionType, text, text, 0));
      }

      return arrayList;
   }

   protected abstract int getContainerId();

   protected abstract int getRecyclerViewId();
}
