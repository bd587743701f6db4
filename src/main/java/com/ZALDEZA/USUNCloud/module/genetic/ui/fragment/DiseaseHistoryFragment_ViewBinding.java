/*
 * Links the disease-history fragment's fields to the views inside its layout, and later clears
 * them again. The constructor looks up nine RadioGroup and five TextView views in the source view
 * by resource id and writes each one straight into a target field, so those fields must not be
 * private. unbind may run only once; afterwards every bound field of the fragment is null.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class DiseaseHistoryFragment_ViewBinding<T extends DiseaseHistoryFragment> implements Unbinder {
    /**
     * Kept until unbind; nulling it there is what detects a second unbind.
     */
    protected T target;

    /**
     * Must run on the UI thread. Each lookup fails with an exception carrying the quoted field
     * description if the id is missing from the layout or the view is of another type.
     */
    @UiThread
    public DiseaseHistoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rgSmoke = Utils.findRequiredViewAsType(source, R.id.rg_disease_history_smoke, "field 'rgSmoke'", RadioGroup.class);
        target.rgDrink = Utils.findRequiredViewAsType(source, R.id.rg_disease_history_drink, "field 'rgDrink'", RadioGroup.class);
        target.rgDiet = Utils.findRequiredViewAsType(source, R.id.rg_disease_history_diet, "field 'rgDiet'", RadioGroup.class);
        target.rgWhetherSleep = Utils.findRequiredViewAsType(source, R.id.rg_whether_sleep, "field 'rgWhetherSleep'", RadioGroup.class);
        target.rgDiseases = Utils.findRequiredViewAsType(source, R.id.rg_diseases_history_diseases, "field 'rgDiseases'", RadioGroup.class);
        target.rgAllergy = Utils.findRequiredViewAsType(source, R.id.rg_disease_history_allergy, "field 'rgAllergy'", RadioGroup.class);
        target.rgChronicAdministration = Utils.findRequiredViewAsType(source, R.id.rg_chronic_administration, "field 'rgChronicAdministration'", RadioGroup.class);
        target.rgOperation = Utils.findRequiredViewAsType(source, R.id.rg_disease_history_operation, "field 'rgOperation'", RadioGroup.class);
        target.rgGeneticDisease = Utils.findRequiredViewAsType(source, R.id.rg_genetic_disease, "field 'rgGeneticDisease'", RadioGroup.class);
        // Typed as TextView, so an EditText in the layout also passes the type check, because it
        // is a subclass.
        target.etDisease = Utils.findRequiredViewAsType(source, R.id.edit_diseases, "field 'etDisease'", TextView.class);
        target.etAllergy = Utils.findRequiredViewAsType(source, R.id.edit_allergy, "field 'etAllergy'", TextView.class);
        target.etChronicAdministration = Utils.findRequiredViewAsType(source, R.id.edit_chronic_administration, "field 'etChronicAdministration'", TextView.class);
        target.etOperation = Utils.findRequiredViewAsType(source, R.id.edit_operation, "field 'etOperation'", TextView.class);
        target.etGentic_disease = Utils.findRequiredViewAsType(source, R.id.edit_genetic_disease, "field 'etGentic_disease'", TextView.class);
    }

    /**
     * Subclasses that override this must call it, or the fragment's fields stay bound.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A repeated call gets here with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping each view reference means the fragment no longer holds its old view hierarchy
        // once unbound.
        target.rgSmoke = null;
        target.rgDrink = null;
        target.rgDiet = null;
        target.rgWhetherSleep = null;
        target.rgDiseases = null;
        target.rgAllergy = null;
        target.rgChronicAdministration = null;
        target.rgOperation = null;
        target.rgGeneticDisease = null;
        target.etDisease = null;
        target.etAllergy = null;
        target.etChronicAdministration = null;
        target.etOperation = null;
        target.etGentic_disease = null;

        // Marks the binding as cleared, which makes the guard above throw on any later call.
        this.target = null;
    }
}
