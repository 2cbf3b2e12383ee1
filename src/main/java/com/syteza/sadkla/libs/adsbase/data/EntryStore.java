/*
 * Keeps a lazily created list of PackageEntry objects. Through addEntry, each id has at most one
 * entry, and the newest entry is placed at the end.
 */
package com.syteza.sadkla.libs.adsbase.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 条目集合。
 */
public final class EntryStore {
	/** 条目集合 */
	List entries;
	/** 版本 */
	long version = 0;
	
	/**
	 * 添加条目，已有相同 id 的条目时先移除旧条目。
	 */
	public final synchronized void addEntry(PackageEntry e) {
		if (entries == null) {
			entries = new ArrayList();
		}
		try {
			int index = -1;
			for (int i = 0; i < entries.size(); ++i) {
				// The scan keeps the last matching index: with ids [3, 5, 3] and a new id 3,
				// position 2 is removed.
				index = ((PackageEntry)entries.get(i)).id == e.id ? i : index;
			}
			if (index >= 0 && index < entries.size()) {
				entries.remove(index);
			}
			entries.add(e);
		} catch (Throwable t) {
		}
	}
	
	@Override
	public final String toString() {
		return super.toString();
	}
}
