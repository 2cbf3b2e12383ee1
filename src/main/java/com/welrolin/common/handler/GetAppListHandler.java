/*
 * Turns a fetched task list into the CPA task list screen. Code 1 sorts the tasks in msg.obj by
 * status into released, completed and audited lists plus one in-process task, then starts
 * CPATaskListActivity with them. Code 4 opens the same screen with empty lists and no in-process
 * task, then toasts any message. Codes 2 and 3 only toast the string in msg.obj. The singleton's
 * context must be set before messages arrive.
 */
package com.welrolin.common.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;

import com.welrolin.common.utils.ToastUtil;
import com.welrolin.homepage.CPATaskListActivity;
import com.welrolin.homepage.model.CPATaskViewIn;

import java.util.ArrayList;

/**
 * <p>Title: GetAppListHandler</p>
 * <p>Description: 获取应用列表的处理</p>
 */

public class GetAppListHandler extends BaseHandler {
    private GetAppListHandler() {
    }


    public static GetAppListHandler getInstance() {
        return GetAppListHandlerHolder.INSTANCE;
    }

    /**
     * Used to start the activity and show toasts, so setContext must be called before messages are
     * posted.
     */
    private Context context;

    public static final int RESPONSE_APPLIST_OK = 1;

    public static final int RESPONSE_APPLIST_ERRO = 2;

    public static final int RESPONSE_NET_ERRO = 3;

    public static final int RESPONSE_APPLIST_NULL_OK = 4;

    /**
     * Each status is matched against CPATaskViewIn.getStatus() with exact, case-sensitive string
     * equality in the switch below.
     */
    public static  final String STATUS_RELEASING = "RELEASING";

    public static  final String STATUS_COMPLETE = "COMPLETE";

    public static  final String STATUS_IN_PROCESS = "IN_PROCESS";

    public static  final String STATUS_NO_STARTING = "NO_STARTING";

    private static  final String STATUS_CLOSED = "CLOSED";

    public static  final String STATUS_AUDITED = "AUDITED";


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            /**链接服务器获取任务列表成功**/
            case RESPONSE_APPLIST_OK:
                if (msg.obj != null) {
                    // The caller must post an ArrayList of CPATaskViewIn; any other object type
                    // fails here with ClassCastException.
                    ArrayList<CPATaskViewIn> list = (ArrayList<CPATaskViewIn>) msg.obj;
                    // An empty list opens nothing; code 4 is the path that opens the screen empty.
                    if (list != null && !list.isEmpty()) {
                        int size = list.size();
                        ArrayList<CPATaskViewIn> RELEASINGList = new ArrayList<CPATaskViewIn>();
                        ArrayList<CPATaskViewIn> COMPLETEList = new ArrayList<CPATaskViewIn>();
                        ArrayList<CPATaskViewIn> AUDITEDList = new ArrayList<CPATaskViewIn>();
                        // Only one in-process task is kept, so if several tasks have that status
                        // the last one wins. For example, the statuses RELEASING, IN_PROCESS,
                        // CLOSED, IN_PROCESS give one released task, the fourth task as
                        // IN_PROCESS, and the CLOSED task in no list.
                        CPATaskViewIn IN_PROCESS = null;
                        for (int i = 0; i < size; i++) {
                            // Statuses with no case below, such as NO_STARTING and CLOSED, are
                            // left out of every list.
                            CPATaskViewIn task = list.get(i);
                            /**状态分类**/
                            switch (task.getStatus()) {
                                case STATUS_RELEASING:
                                    RELEASINGList.add(task);
                                    break;

                                case STATUS_IN_PROCESS:
                                    IN_PROCESS = task;
                                    break;

                                case STATUS_COMPLETE:
                                    COMPLETEList.add(task);
                                    break;

                                case STATUS_AUDITED:
                                    AUDITEDList.add(task);
                                    break;

                            }
                        }
                        Intent intent = new Intent(context, CPATaskListActivity.class);
                        intent.putParcelableArrayListExtra("RELEASING", RELEASINGList);
                        intent.putParcelableArrayListExtra("COMPLETE", COMPLETEList);
                        intent.putParcelableArrayListExtra("AUDITED", AUDITEDList);
                        // Stays null when no task is in process, so the activity gets a null
                        // IN_PROCESS extra.
                        intent.putExtra("IN_PROCESS",IN_PROCESS);
                        context.startActivity(intent);
                    }
                }
                break;

            case RESPONSE_APPLIST_NULL_OK:
                /**打开该页面，展示为空**/
                ArrayList<CPATaskViewIn> RELEASINGList = new ArrayList<CPATaskViewIn>();
                ArrayList<CPATaskViewIn> COMPLETEList = new ArrayList<CPATaskViewIn>();
                ArrayList<CPATaskViewIn> AUDITEDList = new ArrayList<CPATaskViewIn>();
                Intent intent = new Intent(context, CPATaskListActivity.class);
                intent.putParcelableArrayListExtra("RELEASING", RELEASINGList);
                intent.putParcelableArrayListExtra("COMPLETE", COMPLETEList);
                intent.putParcelableArrayListExtra("AUDITED", AUDITEDList);
                // The cast picks the Parcelable overload of putExtra, because a bare null would
                // match several overloads and not compile.
                intent.putExtra("IN_PROCESS",(Parcelable) null);
                context.startActivity(intent);
                // The toast is shown after the empty screen is started.
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(context, msg.obj.toString());
                }
                break;


            case RESPONSE_APPLIST_ERRO:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(context, msg.obj.toString());
                }
                break;

            case RESPONSE_NET_ERRO:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(context, msg.obj.toString());
                }
                break;

        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Same holder idiom: INSTANCE is built once, when getInstance first runs.
     */
    private static class GetAppListHandlerHolder {
        private static final GetAppListHandler INSTANCE = new GetAppListHandler();
    }
}
