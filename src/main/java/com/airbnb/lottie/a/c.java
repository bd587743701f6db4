/*
 * Parses Integer keyframe values from JSON and builds the evaluator that animates them, optionally
 * converting percentages to the 0 to 255 range. c() and d() return g, which the parent sets from
 * JSON or the composition-and-value constructor sets directly.
 */
package com.airbnb.lottie.a;

import android.support.annotation.RestrictTo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class c extends i<Integer> {
  public c(JSONObject json, int frameRate,
      com.airbnb.lottie.model.c composition, boolean value, boolean fromPercent) {
    super(json, frameRate, composition, value);

    // With fromPercent, g and each entry of a are rescaled with integer arithmetic as value * 255
    // / 100, so 50 becomes 12750 / 100 = 127 and 100 becomes 255.
    if (fromPercent) {
      g = g * 255 / 100;
      for (int i = 0; i < a.size(); i++) {
        a.set(i, a.get(i) * 255 / 100);
      }
    }
  }

  public c(com.airbnb.lottie.model.c composition, Integer  v) {
    super(composition);
    this.g = v;
  }

  @Override protected Integer b(Object object, float scale) throws JSONException {
    return a(object, scale);
  }

  @Override public boolean b() {
    return super.b();
  }

  @Override public Object d() {
    return c();
  }


  @Override public String toString() {
    return super.toString();
  }

  /**
   * An Integer, or an array whose first element is an Integer, is multiplied by scale and rounded,
   * so 3 with scale 1.5 gives round(4.5) = 5. Anything else returns null, including an array whose
   * first element is a Double.
   */
  protected Integer a(Object object, float scale) throws JSONException {
    Integer integer = null;
    if (object instanceof Integer) {
      integer = Math.round(((Integer) object) * scale);
    } else if (object instanceof JSONArray && ((JSONArray)object).get(0) instanceof Integer) {
      integer = Math.round(((JSONArray) object).getInt(0) * scale);
    }
    return integer;
  }

  public Integer c() {
    return g;
  }

  /**
   * With b() false, g becomes a fixed value in com.airbnb.lottie.b.h. Otherwise
   * com.airbnb.lottie.b.c is built for Integer.class and given d.
   */
  @Override public com.airbnb.lottie.b.b<Integer> a() {
    if (!b()) {
      return new com.airbnb.lottie.b.h<>(g);
    }
    com.airbnb.lottie.b.b<Integer> evaluator =
        new com.airbnb.lottie.b.c<>(e_3, f, b_4, Integer.class, a, c);
    evaluator.a(d);
    return evaluator;
  }
}
