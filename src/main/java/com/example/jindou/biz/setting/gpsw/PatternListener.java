/*
 * Callbacks that a pattern view raises while a gesture is drawn, from the start until it is
 * completed or cleared.
 */
package com.example.jindou.biz.setting.gpsw;

import java.util.List;

public interface PatternListener {
	public void onPatternStart();

	public void onPatternDetected(List<PatternCell> pattern);

	public void onPatternCleared();

	public void onPatternCellAdded(List<PatternCell> pattern);
}
