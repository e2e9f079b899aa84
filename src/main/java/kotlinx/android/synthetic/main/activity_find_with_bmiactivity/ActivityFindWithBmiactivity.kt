// The views of activity_find_with_bmiactivity by id, as the retired kotlin-android-extensions
// plugin gave them.
package kotlinx.android.synthetic.main.activity_find_with_bmiactivity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.velvodex.facecompare2019.R

/**
 * Every access runs findViewById again on whatever layout the activity has set, so nothing is
 * cached; the declared type decides the class the result is cast to.
 */
val Activity.btnMatch: View get() = findViewById(R.id.btnMatch)
/**
 * A view with this id but of another class fails with ClassCastException on first access.
 */
val Activity.metricRadioGroup: RadioGroup get() = findViewById(R.id.metricRadioGroup)
val Activity.genderRadioGroup: RadioGroup get() = findViewById(R.id.genderRadioGroup)
val Activity.layoutMetric: View get() = findViewById(R.id.layoutMetric)
val Activity.layoutImp: View get() = findViewById(R.id.layoutImp)
val Activity.layoutBMI: View get() = findViewById(R.id.layoutBMI)
/**
 * Returns the live widget, so reading its text gives what the user has typed at that moment.
 */
val Activity.txtWeightKg: EditText get() = findViewById(R.id.txtWeightKg)
val Activity.txtHeightCm: EditText get() = findViewById(R.id.txtHeightCm)
val Activity.txtWeightLb: EditText get() = findViewById(R.id.txtWeightLb)
val Activity.txtHeightIn: EditText get() = findViewById(R.id.txtHeightIn)
val Activity.txtHeightFt: EditText get() = findViewById(R.id.txtHeightFt)
val Activity.progressBar: View get() = findViewById(R.id.progressBar)
val Activity.txtBMI: TextView get() = findViewById(R.id.txtBMI)
