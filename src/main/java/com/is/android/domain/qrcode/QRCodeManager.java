/*
 * Turns a scanned QR code into an in-app screen. getQRCodeAction sends the code, with the current
 * network's id, to the instant service asynchronously. On a successful response with a body, it
 * passes the returned action to handleQRCodeAction, which opens next departures for a stop point
 * or stop area, or opens a URL in the internal browser view. A non-2xx status, an empty body or a
 * network failure shows the same short error toast instead. The only state is the activity given
 * at construction, which is used for navigation, toasts and the finishing check.
 */
package com.is.android.domain.qrcode;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.is.android.Contents;
import com.is.android.R;
import com.is.android.data.remote.request.QRCodeActionRequest;
import com.is.android.data.remote.response.QRCodeActionResponse;
import com.is.android.domain.network.location.stop.StopPoint;
import com.is.android.tools.Tools;
import com.is.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRCodeManager implements com.calberio.feature.interop.instantbase.QRCodeManager {

    /**
     * Context for every navigation and toast; its isFinishing state gates work done in callbacks
     * that may arrive after the user has left the screen.
     */
    private final FragmentActivity activity;

    public QRCodeManager(
            FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Chooses the target screen from the action string. "STOPPOINTS_ID_SCHEDULES" opens a single
     * stop point and "WEB" opens the action's URL. Any other value, including unknown ones, falls
     * through to the stop-area departures screen.
     */
    private void handleQRCodeAction(QRCodeAction action) {
        // The response arrives asynchronously, so navigation is skipped entirely if the activity
        // is already closing.
        if (!activity.isFinishing()) {
            switch (action.getAction()) {
                case "STOPPOINTS_ID_SCHEDULES":
                    // Only the id is set on this StopPoint; the stop-area argument is null, so the
                    // helper gets exactly one of the two identifiers.
                    StopPoint stopPoint = new StopPoint();
                    stopPoint.setId(action.getStopPointId());
                    NextDeparturesNavigationHelper.INSTANCE.launchFragment(activity, stopPoint, null, true);
                    break;
                case "WEB":
                    Tools.openInternalViewInBrowser(activity, action.getUrl(), -1);
                    break;
                default:
                    // Mirrors the stop-point case with the arguments swapped: no StopPoint, only
                    // the stop-area id from the action.
                    NextDeparturesNavigationHelper.INSTANCE.launchFragment(activity, null, action.getStopAreaId(), true);
                    break;
            }
        }
    }

    @Override
    public void getQRCodeAction(String qrCode) {
        // enqueue runs the call off the calling thread; on Android, Retrofit delivers onResponse
        // and onFailure on the main thread, so toasts and fragment launches can run directly in
        // them.
        Contents.get().getInstantServicev3().getQRCodeAction(Contents.get().getNetwork().getId(), new QRCodeActionRequest(qrCode)).enqueue(new Callback<QRCodeActionResponse>() {
            @Override
            public void onResponse(Call<QRCodeActionResponse> call, Response<QRCodeActionResponse> response) {
                QRCodeActionResponse qrCodeActionResponse = response.body();
                // Both checks are needed: a non-2xx response usually has a null body, and a 2xx
                // response can also carry none.
                if (response.isSuccessful() && qrCodeActionResponse != null) {
                    handleQRCodeAction(qrCodeActionResponse.getAction());
                } else {
                    // The server answered, but with no usable action, so the user sees the same
                    // error message as for a transport failure.
                    Toast.makeText(activity, R.string.qr_code_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QRCodeActionResponse> call, Throwable t) {
                // Network or conversion failure; the toast is shown only while the activity is
                // still alive.
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, R.string.qr_code_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
