/*
 * Connects an AllCategoryAdapter.viewHolder to its layout. The constructor looks up the category
 * name text and the image view by id, and Utils fails if either view is missing or of the wrong
 * type. unbind clears those fields again, and a second unbind throws IllegalStateException because
 * target is already null.
 */
package com.zalrivik.truelysell.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.truelysell.R;

public class AllCategoryAdapter$viewHolder_ViewBinding implements Unbinder {
  private AllCategoryAdapter.viewHolder target;

  public AllCategoryAdapter$viewHolder_ViewBinding(AllCategoryAdapter.viewHolder target,
      View source) {
    this.target = target;

    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_cat_name, "field 'tvServiceName'", TextView.class);
    target.ivServiceImage = Utils.findRequiredViewAsType(source, R.id.iv_cat_img, "field 'ivServiceImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    AllCategoryAdapter.viewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceName = null;
    target.ivServiceImage = null;
  }
}
