package com.zalrivik.truelysell.datamodel;

/**
 * The older language model: two label groups that the add-shop and add-staff screens load.
 */
public class LanguageModel {

    /**
     * No fields: when Gson reads JSON into either class, none of the JSON's keys are kept.
     */
    public class Request_and_provider_list {
    }

    public class Common_used_texts {
    }
}
