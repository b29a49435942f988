/*
 * Callback of a load with three outcomes: data, nothing, or failure.
 */
package com.is.android.data.local;

/**
 * Told how a manager's data load ended.
 */
public interface ManagerInterface {

    void onDataReady();

    void onDataEmpty();

    void onDataError(Exception e);
}
