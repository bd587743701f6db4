/*
 * Parses Lottie color keyframe values from JSON into packed ARGB integers and builds the evaluator
 * that animates them. Parsing goes from b(Object, float) into a(Object, float), and a() chooses
 * between a fixed value and an interpolating evaluator.
 */
package com.airbnb.lottie.a;

import android.graphics.Color;
import android.support.annotation.RestrictTo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class a_2 extends i<Integer> {
  public a_2(JSONObject json, int frameRate, com.airbnb.lottie.model.c composition) {
    super(json, frameRate, composition, false);
  }

  @Override protected Integer b(Object object, float scale) throws JSONException {
    return a(object, scale);
  }

  @Override public boolean b() {
    return super.b();
  }

  protected Integer a(Object object, float scale) throws JSONException {
    Integer color;
    JSONArray number = (JSONArray) object;
    // Four numbers are read as red, green, blue and alpha at indices 0 to 3. If none exceeds 1
    // they are scaled by 255, so [1, 0.5, 0, 1] gives argb(255, 255, 127, 0), while [255, 128, 0,
    // 255] is used as it is. Any other length gives black, and scale is ignored.
    if (number.length() == 4) {
      boolean alphaFirst = true;
      for (int i = 0; i < number.length(); i++) {
        if (number.getDouble(i) > 1) {
          alphaFirst = false;
        }
      }
      float multiplier = 1;
      if (alphaFirst) {
        multiplier = 255;
      }

      color = Color.argb((int) (number.getDouble(3) * multiplier),
          (int) (number.getDouble(0) * multiplier),
          (int) (number.getDouble(1) * multiplier),
          (int) (number.getDouble(2) * multiplier));
    } else {
      // Assume black
      color = Color.BLACK;
    }
    return color;
  }

  /**
   * When b() is false, g is wrapped in com.airbnb.lottie.b.h as one fixed value, and otherwise an
   * evaluator is built and given d.
   */
  @Override public com.airbnb.lottie.b.b<Integer> a() {
    if (!b()) {
      return new com.airbnb.lottie.b.h<>(g);
    }
    com.airbnb.lottie.b.b<Integer> evaluator = new com.airbnb.lottie.b.a_2(e_3, f, b_4, a,
        c);
    evaluator.a(d);
    return evaluator;
  }

  @Override public String toString() {
    return "AnimatableColorValue{" +
            "initialValue=" + g +
            '}';
  }
}
