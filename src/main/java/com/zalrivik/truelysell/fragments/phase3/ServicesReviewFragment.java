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

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.ReviewHistoryAdapter;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServicePreview;

import java.util.ArrayList;

/**
 * Reviews tab for a service; serviceData is taken in the constructor (and kept in the arguments for
 * a re-created fragment) and must be non-null with details when the view is created.
 */
public class ServicesReviewFragment extends Fragment {


    DAOServicePreview.Data serviceData;
    @BindView(R.id.rv_other_services)
    RecyclerView rvOtherServices;
    Unbinder unbinder;
    LinearLayoutManager linearLayoutManager;

    @BindView(R.id.tv_no_records_found)
    TextView tvNoRecordsFound;

    /** Used when the system re-creates the fragment: the service comes back from the arguments. */
    public ServicesReviewFragment() {
    }

    public ServicesReviewFragment(DAOServicePreview.Data serviceData) {
        this.serviceData = serviceData;
        Bundle arguments = new Bundle();
        arguments.putSerializable("serviceData", serviceData);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_shop_reviews, container, false);
        serviceData = (DAOServicePreview.Data) getArguments().getSerializable("serviceData");
        unbinder = ButterKnife.bind(this, mView);
        // With reviews the list shows them, one row each; without, the no-reviews text shows.
        if (serviceData.getDetails().getReviews() != null &&
                serviceData.getDetails().getReviews().size() > 0) {
            tvNoRecordsFound.setText("No Reviews Available");
            linearLayoutManager = new LinearLayoutManager(getActivity());
            rvOtherServices.setLayoutManager(linearLayoutManager);
            rvOtherServices.setAdapter(new ReviewHistoryAdapter(getActivity(), new ArrayList<>(serviceData.getDetails().getReviews())));
            rvOtherServices.setVisibility(View.VISIBLE);
            tvNoRecordsFound.setVisibility(View.GONE);
        } else {
            tvNoRecordsFound.setText("No Reviews Available");
            rvOtherServices.setVisibility(View.GONE);
            tvNoRecordsFound.setVisibility(View.VISIBLE);
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so views are not held after the view is destroyed.
        unbinder.unbind();
    }
}
