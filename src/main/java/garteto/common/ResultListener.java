package garteto.common;

/**
 * What the Facebook main fragment reports to its host screen.
 */
public interface ResultListener {
    void onPathSelected(String path, boolean addToService, String[] tagNames, String[] tagValues, int serviceId);

    void onResultOk(int requestCode);

    void onResultCancelled(int requestCode);

    void showProgress(String title, String message, boolean cancelable);

    void hideProgress();

    void showErrorDialog();
}
