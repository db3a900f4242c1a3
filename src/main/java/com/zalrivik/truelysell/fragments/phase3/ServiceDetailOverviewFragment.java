package com.zalrivik.truelysell.fragments.phase3;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Overview tab of a service's detail screen. Its additional services are kept in a static list that
 * the additional-service rows tick (AdditionalServiceAdapter).
 */
public class ServiceDetailOverviewFragment extends Fragment {

    /**
     * Static, so one list is shared by every instance and kept for the life of the process until
     * it is replaced or cleared.
     */
    public static List<GETServiceDetails.AdditionalService> additionalServices = new ArrayList<>();
}
