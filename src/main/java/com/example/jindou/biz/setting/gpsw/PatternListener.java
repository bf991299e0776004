package com.example.jindou.biz.setting.gpsw;

import java.util.List;

/**
 * Callbacks from LockPatternView; implementations here act only on a finished pattern.
 */
public abstract interface PatternListener {
	public abstract void onPatternStart();

	public abstract void onPatternDetected(List<PatternCell> pList);

	public abstract void onPatternCleared();

	public abstract void onPatternCellAdded(List<PatternCell> pList);
}
