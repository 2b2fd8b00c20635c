/*
 * Runs on the looper it was created with and turns a version check stored in
 * MoreFragment.checkResult into action. A TripleStringBean as the first item starts UpdateService
 * with it as the "updateVersion" extra. Message 9 also reports a network error or an up-to-date
 * version by toast. Other message codes are ignored.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.TripleStringBean;
import com.norbelix.tuan.service.UpdateService;

class MoreHandler extends Handler {
    final MoreFragment fragment;

    MoreHandler(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Silent path: only a TripleStringBean result starts the service, and any other result
        // does nothing.
        case 2:// 有新版本时启动升级服务
            if (fragment.checkResult != null && fragment.checkResult.getItems() != null
                    && fragment.checkResult.getItems().size() > 0
                    && fragment.checkResult.getItems().get(0) instanceof TripleStringBean) {
                Intent updateService = new Intent();
                updateService.setClass(fragment.getActivity(), UpdateService.class);
                updateService.putExtra("updateVersion",
                        (TripleStringBean) fragment.checkResult.getItems().get(0));
                fragment.getActivity().startService(updateService);
            }
            break;
        // A null result or null list shows nothing, nor does any result once the user has left
        // the fragment. An empty list counts as up to date.
        case 9: // 点击“检查新版本”后的结果处理
            if (fragment.getActivity() != null && fragment.checkResult != null && fragment.checkResult.getItems() != null) {
                // The first item alone decides the outcome; later items are not looked at.
                if (fragment.checkResult.getItems().size() > 0
                        && fragment.checkResult.getItems().get(0) instanceof TripleStringBean) {
                    Intent updateService = new Intent();
                    updateService.setClass(fragment.getActivity(), UpdateService.class);
                    updateService.putExtra("updateVersion",
                            (TripleStringBean) fragment.checkResult.getItems()
                                    .get(0));
                    fragment.getActivity().startService(updateService);
                } else if (fragment.checkResult.getItems().size() > 0
                        && fragment.checkResult.getItems().get(0) instanceof String
                        && fragment.getResources().getString(R.string.network_error_text)
                                .equals(fragment.checkResult.getItems().get(0))) {
                    // A String first item equal to the network_error_text resource marks a failed
                    // request.
                    Toast.makeText(fragment.getActivity(),
                            "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();

                } else {
                    // Reached with an empty list or any other first item, such as a String other
                    // than the error text.
                    Toast.makeText(fragment.getActivity(), "已经是最新版了",
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
        default:
            break;
        }
    }
}
