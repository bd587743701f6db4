/*
 * Parses point keyframe values into PointF and builds the evaluator that animates them. The
 * constructor passes true as the parent flag, and b() is overridden to report true only when a
 * holds at least one entry.
 */
package com.airbnb.lottie.a;

import android.graphics.PointF;
import android.support.annotation.RestrictTo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Very similar to {@link com.airbnb.lottie.a.b} but allows returning a PointF to dynamically
 * represent the value that the value property takes.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class e extends i<PointF> {

  public e(JSONObject json, int frameRate, com.airbnb.lottie.model.c composition) {
    super(json, frameRate, composition, true);
  }

  @Override protected PointF b(Object object, float scale) throws JSONException {
    return a(object, scale);
  }

  @Override public String toString() {
    return super.toString();
  }

  /**
   * Arrays and objects go to the two overloads of com.airbnb.lottie.d.a_2.a together with scale,
   * and any other value throws IllegalArgumentException naming that value.
   */
  protected PointF a(Object object, float scale) throws JSONException {
    PointF point;
    if (object instanceof JSONArray) {
      point = com.airbnb.lottie.d.a_2.a((JSONArray) object, scale);
    } else if (object instanceof JSONObject) {
      point = com.airbnb.lottie.d.a_2.a((JSONObject) object, scale);
    } else {
      throw new IllegalArgumentException("Unable to parse point from " + object);
    }
    return point;
  }

  /**
   * An empty a makes b() false, so g is returned as a fixed value in com.airbnb.lottie.b.h.
   * Otherwise com.airbnb.lottie.b.e is built and given d.
   */
  @Override public com.airbnb.lottie.b.b<PointF> a() {
    if (!b()) {
      return new com.airbnb.lottie.b.h<>(g);
    }
    com.airbnb.lottie.b.b<PointF> evaluator =
        new com.airbnb.lottie.b.e(e_3, f, b_4, a, c);
    evaluator.a(d);
    return evaluator;
  }

  @Override public boolean b() {
    return !a.isEmpty();
  }
}
