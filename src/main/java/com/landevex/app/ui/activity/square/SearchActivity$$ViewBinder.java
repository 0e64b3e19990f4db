/*
 * Butter Knife binding for SearchActivity. Binding first runs the base toolbar binder, then looks
 * up the result list and the keyword field. It wires the keyword field's editor action and text
 * changes to the activity's onEditorAction and search methods, and the cancel button's click to
 * finish. The bound views and listeners are kept in fields so unbind can detach exactly what was
 * attached, after the superclass has cleared its own bindings.
 */
package com.landevex.app.ui.activity.square;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class SearchActivity$$ViewBinder<T extends SearchActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the view found for R.id.cancel so unbind can remove its click listener.
     */
    private View view2131690737;

    /**
     * Holds the keyword field so unbind can remove both listeners attached to it.
     */
    private View view2131690738;

    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher view2131690738TextWatcher;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      target.mListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
      // One lookup serves the field assignment and both listeners, so the description names all
      // three uses in the error raised when the id is missing.
      view = finder.findRequiredView(source, R.id.keyword, "field 'mKeywordView', method 'onEditorAction', and method 'search'");
      target.mKeywordView = finder.castView(view, R.id.keyword, "field 'mKeywordView'");
      view2131690738 = view;
      ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onEditorAction(p0, p1, p2);
        }
      });
      view2131690738TextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          // Fires on every text change, including deletions and clearing the field, so search()
          // sees each keystroke.
          target.search();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      };
      ((TextView) view).addTextChangedListener(view2131690738TextWatcher);
      view = finder.findRequiredView(source, R.id.cancel, "method 'finish'");
      view2131690737 = view;
      // The debouncing listener drops clicks that arrive in rapid succession, so a double tap
      // calls finish once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.finish();
        }
      });
    }

    @Override
    public void unbind() {
      // Read into a local before super.unbind(), so the fields below can still be cleared even if
      // the base binder clears its own target reference.
      T target = this.target;
      super.unbind();

      target.mListView = null;
      target.mKeywordView = null;

      ((TextView) view2131690738).setOnEditorActionListener(null);
      ((TextView) view2131690738).removeTextChangedListener(view2131690738TextWatcher);
      view2131690738TextWatcher = null;
      view2131690738 = null;
      view2131690737.setOnClickListener(null);
      view2131690737 = null;
    }
  }
}
