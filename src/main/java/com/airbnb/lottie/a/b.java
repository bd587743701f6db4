/*
 * Parses Float keyframe values from JSON, scaling each one, and builds the evaluator that animates
 * them. The JSON constructor without a flag passes true to the parent. The composition-and-value
 * constructor sets g directly, and c() and d() return g.
 */
package com.airbnb.lottie.a;

import android.support.annotation.RestrictTo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class b extends i<Float> {

  public b(JSONObject json, int frameRate, com.airbnb.lottie.model.c composition) {
    this(json, frameRate, composition, true);
  }

  public b(JSONObject json, int frameRate, com.airbnb.lottie.model.c composition, boolean value) {
    super(json, frameRate, composition, value);
  }

  public b(com.airbnb.lottie.model.c composition, Float v) {
    super(composition);
    this.g = v;
  }

  @Override protected Float b(Object object, float scale) throws JSONException {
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
   * An array contributes only its first element. Float, Double and Integer values are multiplied
   * by scale, so Double 2.5 with scale 2 gives 5.0f, and any other type returns null.
   */
  protected Float a(Object object, float scale) throws JSONException {
    if (object instanceof JSONArray) {
      object = ((JSONArray) object).get(0);
    }

    Float number = null;
    if (object instanceof Float) {
      number = ((Float) object) * scale;
    } else if (object instanceof Double) {
      number = (float) (((Double) object) * scale);
    } else if (object instanceof Integer) {
      number = ((Integer) object) * scale;
    }
    return number;
  }

  public Float c() {
    return g;
  }

  /**
   * With b() false, g is wrapped as a fixed value in com.airbnb.lottie.b.h. Otherwise
   * com.airbnb.lottie.b.c is built for Float.class and given d.
   */
  @Override public com.airbnb.lottie.b.b<Float> a() {
    if (!b()) {
      return new com.airbnb.lottie.b.h<>(g);
    }
    com.airbnb.lottie.b.b<Float> evaluator =
        new com.airbnb.lottie.b.c<>(e_3, f, b_4, Float.class, a, c);
    evaluator.a(d);
    return evaluator;
  }
}
