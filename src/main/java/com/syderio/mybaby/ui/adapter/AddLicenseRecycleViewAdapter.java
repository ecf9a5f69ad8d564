/*
 * Binds each CustomKeyValue's Value into an editable licence field and reports what the user types
 * to a ValueChangeListener, along with the item's current position. Each convert removes the
 * watcher that the holder's previous binding stored as a view tag, sets the text, then tags a new
 * watcher. The new watcher is attached only while the field has focus, both at bind time and
 * through a focus listener. setListener has to be called before the user edits a field, because
 * the watcher calls the listener directly.
 */
package com.syderio.mybaby.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.CustomKeyValue;

import java.util.ArrayList;

public class AddLicenseRecycleViewAdapter extends BaseQuickAdapter<CustomKeyValue, BaseViewHolder> implements DraggableModule, LoadMoreModule {
    private ValueChangeListener listener;

    public AddLicenseRecycleViewAdapter(ArrayList<CustomKeyValue> data) {
        super(R.layout.recycle_item_add_licence, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CustomKeyValue item) {
        if (item == null) return;
        EditText valueView = holder.getView(R.id.tv_value);
        // The watcher kept under the field's id belongs to whatever item this recycled holder
        // showed before. It is removed so edits are not reported for that item.
        Object previousWatcher = valueView.getTag(R.id.tv_value);
        if (previousWatcher instanceof TextWatcher) {
            valueView.removeTextChangedListener((TextWatcher) previousWatcher);
        }
        // Runs while no focus-gated watcher from this or the previous item is attached, so filling
        // the field triggers no onValueChanged.
        holder.setText(R.id.tv_value, item.Value);

        ((EditText) holder.getView(R.id.tv_value)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Only attached while the field has focus, so rebinding does not report changes
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder.getView(R.id.tv_value).hasFocus()) {
                    // Looks up the item's index at edit time through getItemPosition, so the
                    // position stays right after the list is dragged into a new order.
                    listener.onValueChanged(getItemPosition(item), ((EditText) holder.getView(R.id.tv_value)).getText().toString());
                }
            }
        };
        // Tagging here is what lets the next bind on this holder detach this watcher.
        valueView.setTag(R.id.tv_value, watcher);
        // If the field is still focused from before the rebind, no focus change will fire, so the
        // watcher is attached now.
        if (valueView.hasFocus()) {
            valueView.addTextChangedListener(watcher);
        }

        // Attaches the watcher on gaining focus and detaches it on losing focus, which keeps
        // changes made by code from being reported.
        holder.getView(R.id.tv_value).setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ((EditText) holder.getView(R.id.tv_value)).addTextChangedListener(watcher);
            } else {
                ((EditText) holder.getView(R.id.tv_value)).removeTextChangedListener(watcher);
            }
        });

    }

    public void setListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the edited item's adapter position and the field's complete text.
     */
    public interface ValueChangeListener {
        void onValueChanged(int position, String value);
    }
}
