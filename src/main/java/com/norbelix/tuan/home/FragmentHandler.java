/*
 * Handler that applies messages to MyTuanFragment's views and starts services, dispatching on
 * message.what. Codes 2 and 9 read the fragment's pendingResponse: when its first item is a
 * TripleStringBean, that item becomes the "updateVersion" extra for UpdateService. Code 9 also
 * reports a network error or an up-to-date result by toast. Codes 4 to 6 set the SMS code button's
 * disabled, reset and label states, and codes 7 and 8 pass a social login uid to
 * checkBoundQihooUser.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.TripleStringBean;
import com.norbelix.tuan.service.UpdateService;
import com.norbelix.tuan.social.RenrenLogin;
import com.norbelix.tuan.social.WeiboLogin;

class FragmentHandler extends Handler {

    final MyTuanFragment fragment;


    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * creates it, so handleMessage runs on that thread.
     */
    FragmentHandler(MyTuanFragment mytuanFragment) {
        super();

        this.fragment = mytuanFragment;
    }

    @Override
    public void handleMessage(android.os.Message message)
    {
        switch (message.what) {
            case 2:
                // a newer version was returned: start downloading it
                if (fragment.pendingResponse != null &&
                        fragment.pendingResponse.getItems() != null &&
                        fragment.pendingResponse.getItems().size() > 0 &&

                        fragment.pendingResponse.getItems().get(0) instanceof TripleStringBean) {
                    // The guards above are checked before get(0) is reached. A null response, a
                    // null or empty list, or a first item of another type falls to break without
                    // starting the service and without any feedback.
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), UpdateService.class);
                    intent.putExtra("updateVersion",
                            (TripleStringBean) fragment.pendingResponse.getItems().get(0));
                    fragment.getActivity().startService(intent);
                    break;
                }
                break;
            case 4:
                // Case 4 turns off both clickable and enabled. Case 5 restores the default label
                // and both flags. Case 6 changes only the label, taken from the fragment's
                // getSmsCodeText, and leaves the flags as they are.
                fragment.getSmsCodeBtn.setClickable(false);
                fragment.getSmsCodeBtn.setEnabled(false);
                break;
            case 5:
                fragment.getSmsCodeBtn.setText("获取验证码");
                fragment.getSmsCodeBtn.setClickable(true);
                fragment.getSmsCodeBtn.setEnabled(true);
                break;
            case 6:
                fragment.getSmsCodeBtn.setText(fragment.getSmsCodeText);
                break;
            case 7:
                // Appending "" turns the uid into the String that checkBoundQihooUser takes.
                fragment.checkBoundQihooUser(WeiboLogin.uid + "", "Sina");
                break;

            case 8:
                // Same as case 7, but with the RenrenLogin uid and the platform tag "RenRen".
                fragment.checkBoundQihooUser(RenrenLogin.uid + "", "RenRen");
                break;
            case 9:
                // manual version check: update, report a network error, or report being up to date
                if (fragment.pendingResponse != null &&
                        fragment.pendingResponse.getItems() != null) {
                    // Unlike case 2, every non-null list gives feedback: a version starts the
                    // update, a first item equal to the network_error_text resource shows the
                    // network toast, and anything else, such as an empty list, shows the
                    // up-to-date toast. Only a null response or a null list gives no feedback.
                    if (fragment.pendingResponse.getItems().size() > 0 &&
                            fragment.pendingResponse.getItems().get(0) instanceof TripleStringBean) {
                        Intent intent = new Intent();
                        intent.setClass(fragment.getActivity(), UpdateService.class);
                        intent.putExtra("updateVersion",
                                (TripleStringBean) fragment.pendingResponse.getItems().get(0));
                        fragment.getActivity().startService(intent);

                    } else if (fragment.pendingResponse.getItems().size() > 0 &&
                            fragment.pendingResponse.getItems().get(0) instanceof String &&
                            fragment.getResources().getString(R.string.network_error_text)
                                    .equals(fragment.pendingResponse.getItems().get(0))) {
                        Toast.makeText(fragment.getActivity(), "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(fragment.getActivity(), "已经是最新版了", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // Message codes not listed above are ignored.
            default:
        }
    }


}
