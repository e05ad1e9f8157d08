/*
 * Collects static factory methods that each call one Android platform constructor and return the
 * new object, for ad selection builders and requests, media session caller info and accessibility
 * touch delegate info. The methods share no state and need no call order, and each passes its
 * arguments through unchanged.
 */
package androidx.preference;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.AdSelectionFromOutcomesConfig;
import android.adservices.adselection.GetAdSelectionDataRequest;
import android.adservices.adselection.PersistAdSelectionResultRequest;
import android.adservices.adselection.ReportEventRequest;
import android.adservices.adselection.ReportImpressionRequest;
import android.media.session.MediaSessionManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

/**
 * Final, with only static members and no fields.
 */
public final class ApiObjectFactory {

    public static AdSelectionConfig.Builder newAdSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    public static AdSelectionFromOutcomesConfig.Builder newAdSelectionFromOutcomesConfigBuilder() {
        return new AdSelectionFromOutcomesConfig.Builder();
    }

    public static GetAdSelectionDataRequest.Builder newGetAdSelectionDataRequestBuilder() {
        return new GetAdSelectionDataRequest.Builder();
    }

    public static PersistAdSelectionResultRequest.Builder newPersistAdSelectionResultRequestBuilder() {
        return new PersistAdSelectionResultRequest.Builder();
    }

    /**
     * The four arguments go to the builder constructor in the same order, and the builder is
     * returned without build being called on it.
     */
    public static ReportEventRequest.Builder newReportEventRequestBuilder(
            long adSelectionId,
            String key,
            String data,
            int reportingDestinations) {
        return new ReportEventRequest.Builder(adSelectionId, key, data, reportingDestinations);
    }

    /**
     * Overload carrying only the ad selection id.
     */
    public static ReportImpressionRequest newReportImpressionRequest(long adSelectionId) {
        return new ReportImpressionRequest(adSelectionId);
    }

    /**
     * Overload that also passes an AdSelectionConfig to the constructor.
     */
    public static ReportImpressionRequest newReportImpressionRequest(long adSelectionId,
            AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    /**
     * Arguments go to the constructor in the order package name, process id, user id.
     */
    public static MediaSessionManager.RemoteUserInfo newRemoteUserInfo(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    /**
     * The parameter is a raw Map, so any Map compiles here, and it reaches the constructor as is.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    // Intentionally empty.
    public static void placeholder() {
    }

    // Intentionally empty.
    public static void placeholderAlt() {
    }
}
