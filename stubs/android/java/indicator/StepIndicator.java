// Stand-in for the step indicator view of the registration timeline (its library is not served by
// any registry here). Shows "Step N of 5" for the 0-based step.
package indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class StepIndicator extends TextView {

    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentStep(int step) {
        setText("Step " + (step + 1) + " of 5");
    }
}
