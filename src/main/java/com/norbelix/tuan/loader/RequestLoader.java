/*
 * Runs API requests on a two-thread pool and delivers each result on the handler's thread. execute
 * and executeFromContext set the shared context, optionally show a loading dialog wired to a
 * cancel listener, and queue a runnable. That runnable calls loadData, which finds the URL for the
 * operation code, sets the cache field from the shared context and calls switchOperation to post
 * and parse. The runnable then posts a Message to handler, and LoaderHandler passes the Cart to
 * the listener. HttpUtil.aborted and the static fields are shared by all requests, so each execute
 * call resets the abort flag.
 */
package com.norbelix.tuan.loader;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.model.Address;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.model.Merchant;
import com.norbelix.tuan.util.LogUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static loader shared by all screens. The context, dialog and cache object fields each hold
 * only the latest request's values, so a new request overwrites the previous one's.
 */
public class RequestLoader {

    /**
     * 不再写入：每个请求的服务器返回结果放在 switchOperation 的局部变量 response 里，
     * 两个同时进行的请求不会读到对方的结果
     */
    public static String lastUrl;
    /**
     * Holds the Thread that wraps the latest request. The pool treats it only as a Runnable: a
     * pool thread calls its run(), which runs the wrapped runnable.
     */
    public static Thread loadThread = null;
    public static boolean loadEnabled = true;
    /**
     * Only the latest dialog is kept. LoaderHandler dismisses whatever dialog this field holds
     * when any result arrives, so an earlier request's result can close a later request's dialog.
     */
    public static Dialog loadingDialog;
    /**
     * With two threads, at most two requests run at once. Further requests wait in the executor's
     * queue in submission order.
     */
    public static ExecutorService pool = Executors.newFixedThreadPool(2);
    /**
     * The no-argument Handler constructor binds to the looper of the thread that first initialises
     * RequestLoader, and handleMessage runs on that thread.
     */
    static Handler handler = new LoaderHandler();
    static net.tsz.afinal.c.a cache;

    /**
     * This is read at run time by loadData on pool threads. A request still waiting in the queue
     * therefore uses whichever context the most recent execute call set.
     */
    private static Context context;

    /**
     * Called on a pool thread by LoadRunnable or RetryRunnable. apiUrls.get yields null for a code
     * it does not hold. A code with no case in switchOperation returns null without any HTTP call.
     */
    public static Cart loadData(int operationCode, HashMap params) {

        String url = (String) AppConstants.apiUrls.get(operationCode);
        cache = net.tsz.afinal.c.a.a(context);
        return switchOperation(url, operationCode, params, context);

    }

    /**
     * The callback must be a Fragment, or the cast throws ClassCastException. Its activity becomes
     * the shared context. Cancelling the dialog sets the abort flag and marks this request's
     * LoadRunnable, so this result is not delivered.
     */
    public static void execute(ResponseListener callback, int requestType, HashMap params, boolean isCancel, boolean isNeedDialog) {
        loadEnabled = true;

        // Clears an abort left by an earlier dialog cancel so it does not stop this request. The
        // flag is global, so clearing it applies to every request still in flight.
        HttpUtil.aborted = false;

        context = ((Fragment) callback).getActivity();
        LoadRunnable load = new LoadRunnable(requestType, params, callback);
        if (isNeedDialog) {
            // 同一屏幕上一个请求的对话框还在时先关掉，否则它的引用被覆盖后再也不会关闭
            if (loadingDialog != null && loadingDialog.isShowing() && ((ContextWrapper) loadingDialog.getContext()).getBaseContext() == context) {
                loadingDialog.dismiss();
            }
            // The dialog is built on the caller's activity with the NobackDialog style, and its
            // tip text comes from AppConstants.loadingText.
            loadingDialog = new Dialog(context, R.style.NobackDialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
            TextView tv = (TextView) loadingDialog.findViewById(R.id.loadTip);
            tv.setText(AppConstants.loadingText);
            // When isCancel is false the dialog cannot be cancelled by the user. The cancel
            // listener then never fires and the result is always posted.
            loadingDialog.setCancelable(isCancel);
            loadingDialog.show();
            // The listener keeps this request's runnable, so a cancel marks only that request. It
            // is attached after show(), before the runnable is queued below.
            loadingDialog.setOnCancelListener(new LoadingCancelListener(load));
        }

        loadThread = new Thread(load);

        // The flag is set to true again just before queuing. Delivery no longer depends on it: a
        // cancel marks only its own request's runnable.
        loadEnabled = true;
        // The request starts only here, after the dialog is set up, so a fast response still finds
        // its dialog in loadingDialog.
        pool.execute(loadThread);

    }

    /**
     * Works like execute, but the callback itself must be a Context or the cast throws
     * ClassCastException. It queues a RetryRunnable with a RetryCancelListener, which drop a
     * cancelled result in the same way.
     */
    public static void executeFromContext(ResponseListener callback, int requestType, HashMap params, boolean isCancel, boolean isNeedDialog) {
        loadEnabled = true;

        HttpUtil.aborted = false;

        context = (Context) callback;
        RetryRunnable load = new RetryRunnable(requestType, params, callback);
        if (isNeedDialog) {
            // A Dialog created with a theme wraps its context in a ContextThemeWrapper. Comparing
            // that wrapper's base by identity limits the dismiss to a dialog from the same
            // activity; a dialog from another activity is left showing.
            if (loadingDialog != null && loadingDialog.isShowing() && ((ContextWrapper) loadingDialog.getContext()).getBaseContext() == context) {
                loadingDialog.dismiss();
            }
            loadingDialog = new Dialog(context, R.style.NobackDialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
            TextView tv = (TextView) loadingDialog.findViewById(R.id.loadTip);
            tv.setText(AppConstants.loadingText);
            loadingDialog.setCancelable(isCancel);
            loadingDialog.show();
            loadingDialog.setOnCancelListener(new RetryCancelListener(load));
        }

        loadThread = new Thread(load);

        loadEnabled = true;
        pool.execute(loadThread);

    }

    /**
     * Dispatches on the operation code. Each case posts through HttpUtil.postPlain or postSecure
     * into the local response and parses it with the matching JsonResultParser method. Only codes
     * 1, 2 and 5 call cache. Codes with no case leave result null.
     */
    private static Cart switchOperation(String url, int operationCode, HashMap params, Context context) {
        Cart result = null;
        // 本次请求自己的返回结果（不用共享的静态字段，另一个线程的请求会把它改掉）
        String response;

        switch (operationCode) {
            case 1://团购列表api
                LogUtils.log("Constants.TUAN_LIST", "调用了团购list........................................");
                response = HttpUtil.postPlain(url, params, context);
                result = JsonResultParser.parseDealList(response, context);
                //缓存当前请求的部分查询值
                try {
                    // The first item decides the path. A Deal means success, and the result goes
                    // to cache.put with params. The result_null_text string is kept as an empty
                    // result. Anything else, including a null result or null items, replaces
                    // result with cache.get(params), which may itself be null. An empty item list
                    // makes get(0) throw; the catch prints it and keeps the parsed result.
                    if (result != null && result.getItems() != null && result.getItems().get(0) instanceof Deal) {//有正常结果
                        cache.put(params, result);
                    } else if (result != null && result.getItems() != null && result.getItems().get(0) instanceof String && ((String) result.getItems().get(0)).equals(context.getResources().getString(R.string.result_null_text))) {
                        // 空结果，不读缓存
                    } else {
                        result = (Cart) cache.get(params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                response = HttpUtil.postPlain(url, params, context);
                result = JsonResultParser.parseDealDetail(response, context);
                //缓存当前请求的部分查询值
                try {
                    // The result goes to cache.put only when the first item is a Merchant.
                    // Otherwise any non-null cache.get(params) replaces the parsed result,
                    // including an empty-result marker, since this case has no empty-result
                    // branch.
                    if (result != null && result.getItems() != null && result.getItems().get(0) instanceof Merchant) {//有正常结果
                        cache.put(params, result);
                    } else if (cache.get(params) != null) {
                        result = (Cart) cache.get(params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                response = HttpUtil.postPlain(url, params, context);
                result = JsonResultParser.parseSearchResults(response, context);
                break;
            case 4:
                // This case logs its URL before posting. Cases 3 and 4 use no cache.
                Log.v("detail-thread", url);
                response = HttpUtil.postPlain(url, params, context);
                result = JsonResultParser.parseShops(response, context);
                break;
            case 5:
                LogUtils.log("Constants.TUAN_ORDER", "调用了团购订单list........................................");
                response = HttpUtil.postPlain(url, params, context);
                result = JsonResultParser.parseOrders(response, context);
                //缓存当前请求的部分查询值
                try {
                    // Same three-way choice as case 1, but success is a first item of type
                    // Address.
                    if (result != null && result.getItems() != null && result.getItems().get(0) instanceof Address) {//有正常结果
                        cache.put(params, result);
                    } else if (result != null && result.getItems() != null && result.getItems().get(0) instanceof String && ((String) result.getItems().get(0)).equals(context.getResources().getString(R.string.result_null_text))) {
                        // 空结果，不读缓存
                    } else {
                        result = (Cart) cache.get(params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Codes 11 to 17 and 20 use postSecure. Only code 20 passes true as its last argument.
            case 11:
                response = HttpUtil.postSecure(url, params, context, false);
                result = JsonResultParser.parseUser(response, context);
                break;
            case 12:
                response = HttpUtil.postSecure(url, params, context, false);
                result = JsonResultParser.parseEmptyResult(response, context);
                break;
            case 13:
                response = HttpUtil.postSecure(url, params, context, false);
                result = JsonResultParser.parseUserDetail(response, context);
                break;
            case 14:
                response = HttpUtil.postSecure(url, params, context, false);
                result = JsonResultParser.parseSinaBoundUser(response, context);
                break;
            // Codes 14, 15 and 16 post and parse the same way and differ only in the URL looked up
            // for their code.
            case 15:
                response = HttpUtil.postSecure(url, params, context, false);
                result = JsonResultParser.parseSinaBoundUser(response, context);
                break;
            case 16:
                response = HttpUtil.postSecure(url, params, context, false);
                result = JsonResultParser.parseSinaBoundUser(response, context);
                break;
            case 17:
                response = HttpUtil.postSecure(url, params, context, false);
                result = JsonResultParser.parseRenrenBoundUser(response, context);
                break;
            case 18:
                response = HttpUtil.postPlain(url, params, context);
                result = JsonResultParser.parseUserAddress(response, context);
                break;
            case 19:
                response = HttpUtil.postPlain(url, params, context);
                // This is the one parser here called without the context.
                result = JsonResultParser.parseMessages(response);
                break;
            case 20:
                response = HttpUtil.postSecure(url, params, context, true);
                result = JsonResultParser.parseSinaBindDetail(response, context);
                break;
            case 25:
                response = HttpUtil.postPlain(url, params, context);
                result = JsonResultParser.parseUser(response, context);
                break;
            case 26:
                response = HttpUtil.postPlain(url, params, context);
                result = JsonResultParser.parseCollectResult(response, context);
                break;
            case 27:
                response = HttpUtil.postPlain(url, params, context);
                result = JsonResultParser.parseGoodsList(response, context);
                break;
        }

        return result;

    }
}
