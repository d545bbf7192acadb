package com.zalnoto.aroe;

/**
 * Holds the developer API key.
 */
class DeveloperKey {

    /**
     * A compile-time constant, so its value is inlined into the classes that read it.
     */
    public static final String DEVELOPER_KEY = "YOUR_API_KEY";

}
