/*
 * Merges an ok task list reply into LockScreenActivity's taskList in place and writes the whole
 * list back to preferences as JSON. Tasks are matched by adId: matched tasks take the server's
 * slide and share flags and its weight, and unmatched ones stay as they are.
 */
package com.welrolin.lockscreen.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrolin.lockscreen.model.LockTask;
import com.welrolin.lockscreen.model.LockTaskListJson;

import java.math.BigDecimal;
import java.util.List;

final class TaskListResponseListener
implements Response.Listener<LockTaskListJson>
{
	final LockScreenActivity activity;

	TaskListResponseListener(LockScreenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onResponse(LockTaskListJson response)
	{
		LockTaskListJson entity = response;
if ((entity != null) && (!entity.getIsOk().equals("error")) && 
		(entity.getIsOk().equals("ok")))
{
	BigDecimal releasWeight = new BigDecimal(0.0D);
	List<LockTask> tmpList = entity.getData();
	// Merging needs a loaded list and a non-empty reply; otherwise the current list is simply
	// stored again.
	if ((this.activity.taskList != null) && (tmpList.size() != 0)){
		for (int i = 0; i < this.activity.taskList.size(); i++){
			Long adId = this.activity.taskList.get(i).getAdId();
			LockTask task = this.activity.taskList.get(i);
			for (int m = 0; m < tmpList.size(); m++){
				if (adId.equals(tmpList.get(m).getAdId())){
					task.setLeftSlideEnable(tmpList.get(m).getLeftSlideEnable());
					task.setShareEnable(tmpList.get(m).getShareEnable());
					task.setLeftSlideEnable(tmpList.get(m).getLeftSlideEnable());
					task.setRightSlideEnable(tmpList.get(m).getRightSlideEnable());
					Double newWeight = tmpList.get(m).getReleasWeight();
					// compareTo ignores scale, so any zero weight counts: with cached tasks 1 and
					// 2 and a reply giving task 2 a weight of 0.0, task 2 is removed and task 1 is
					// kept.
					int weightCompare = releasWeight.compareTo(new BigDecimal(newWeight.doubleValue()));
					if (weightCompare == 0){
						this.activity.taskList.remove(task);
						// stay on this index, the next task has moved into it
						i--;
						break;
					}else{
						task.setReleasWeight(tmpList.get(m).getReleasWeight());
					}
				}
			}
		}
	}
	String taskListJsonStr = JSON.toJSONString(this.activity.taskList);
	this.activity.preferencesEditor.putString("taskList", taskListJsonStr);
	this.activity.preferencesEditor.commit();
}
	}
}
