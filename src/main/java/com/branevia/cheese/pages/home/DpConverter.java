/*
 * Converts pixel sizes to dp by dividing by the adapter activity's display density, read on each
 * call; as a Kotlin one-argument function, invoke accepts any Number and returns toDp of its float
 * value.
 */
package com.branevia.cheese.pages.home;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DpConverter extends Lambda implements Function1 {
  @Override
  public Object invoke(Object value) {
    return toDp(((Number) value).floatValue());
  }

  public final float toDp(float pixels) {
    Resources resources = ChallengePagerAdapter.getActivity(this.adapter).getResources();
    return pixels / (float) resources.getDisplayMetrics().density;
  }

  DpConverter(ChallengePagerAdapter adapter) {
    super(1);
    this.adapter = adapter;
  }

  final ChallengePagerAdapter adapter;
}
