/*
 * Saves one ExpModel by trying insert first and updating the existing row when insert returns
 * false; any exception is swallowed. Calling getInstance also creates the DbHelper that the static
 * DAO methods need.
 */
package com.syteza.sadkla.libs.adsbase.store;

import android.content.Context;

import java.io.Serializable;

public final class ExpWriter implements Serializable {
	
	private Context context = null;
	private ExpModel model;
	
	public ExpWriter(Context ctx, ExpModel model) {
		context = ctx;
		this.model = model;
	}
	
	public final void save() {
		try {
			boolean inserted = ExpDao.getInstance(context).insert(model);
			if (!inserted) {
				ExpDao.getInstance(context).update(model);
			}
		} catch (Throwable e) {
			
		}
	}

}
