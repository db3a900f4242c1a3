/*
 * Shows a shop's reviews tab, which always displays the "No Reviews Available" text with the list
 * hidden, whatever shop was given. The constructor keeps the shop data and activity but does not
 * put them in the arguments. A re-created fragment therefore has neither, and the view does not
 * read them.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalrivik.truelysell.ActivityShopDetails;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOShopDetails;

public class ShopCommentsFragment extends Fragment {

    DAOShopDetails.Data daoShopDetails;
    @BindView(R.id.rv_other_services)
    RecyclerView rvOtherServices;
    Unbinder unbinder;
    LinearLayoutManager linearLayoutManager;
    ActivityShopDetails mActivity;

    @BindView(R.id.tv_no_records_found)
    TextView tvNoRecordsFound;

    public ShopCommentsFragment() {}

    /**
     * The passed object must be non-null, because only its data part is kept.
     */
    public ShopCommentsFragment(ActivityShopDetails mActivity, DAOShopDetails daoShopDetails) {
        this.daoShopDetails = daoShopDetails.getData();
        this.mActivity = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_shop_reviews, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Set the same way on every creation, with no check of the shop's data.
        tvNoRecordsFound.setText("No Reviews Available");
        rvOtherServices.setVisibility(View.GONE);
        tvNoRecordsFound.setVisibility(View.VISIBLE);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }
}
