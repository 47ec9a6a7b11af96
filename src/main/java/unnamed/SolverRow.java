/*
 * Holds one equation of a linear constraint system in the form key = constant + sum of coefficient
 * times variable, where a null key means the left side is 0. Each builder method writes
 * coefficients into the shared ArrayLinkedVariables and some also set the constant, returning this
 * so calls can be chained. None of the builders clears earlier terms, so a reused row needs clear
 * or initialize first. pivot and resolveKey rearrange the equation to solve for one chosen
 * variable, and describe renders it as text.
 */
package unnamed;

import androidx.constraintlayout.solver.ArrayLinkedVariables;
import androidx.constraintlayout.solver.Cache;
import androidx.constraintlayout.solver.LinearSystem;
import androidx.constraintlayout.solver.SolverVariable;

public class SolverRow implements LinearSystem.Row {

    /**
     * The right-hand terms of the equation, each a variable with a float coefficient.
     */
    public final ArrayLinkedVariables variables;

    /**
     * The left-hand variable the row is solved for; null stands for 0.
     */
    public SolverVariable variable = null;
    public float constant = 0;
    public boolean isUpToDate = false;
    public boolean isSimpleDefinition;

    public SolverRow(Cache solverCache) {
        variables = new ArrayLinkedVariables(this, solverCache);
    }

    @Override
    public SolverVariable pickPivot(LinearSystem linearSystem, boolean[] avoids) {
        return this.variables.pickPivotCandidate(avoids, null);
    }

    /**
     * Sets the constant to 0 and adds slack terms that tie two pairs together. Example: numberSign
     * 2, ratioA 4, ratioB 8 gives arg1 0.5 and arg2 2, so r is 0.25 and the row reads 0 = slack1 -
     * slack1_ + 0.25 slack2_ - 0.25 slack2.
     */
    public SolverRow addRatio(float numberSign, float ratioA, float ratioB, SolverVariable slack1, SolverVariable slack1_, SolverVariable slack2, SolverVariable slack2_) {
        this.constant = 0;
        // ratioA is tested first, so the final branch never divides by a zero ratioA, and ratioB
        // is also non-zero by the time it is used as a divisor.
        if (ratioA == 0 || (numberSign == ratioB)) {
            this.variables.put(slack1, 1);
            this.variables.put(slack1_, -1);
            this.variables.put(slack2_, 1);
            this.variables.put(slack2, -1);
        } else if (numberSign == 0) {
            this.variables.put(slack1, 1);
            this.variables.put(slack1_, -1);
        } else if (ratioB == 0) {
            this.variables.put(slack2, 1);
            this.variables.put(slack2_, -1);
        } else {
            float arg1 = (numberSign / ratioA);
            float arg2 = (ratioB / ratioA);
            float r = arg1 / arg2;
            this.variables.put(slack1, 1);
            this.variables.put(slack1_, -1);
            this.variables.put(slack2_, r);
            this.variables.put(slack2, -r);
        }
        return this;
    }

    public SolverRow addVariable(SolverVariable variable, int value) {
        this.variables.put(variable, value);
        return this;
    }

    /**
     * Builds A = B + i while keeping the constant non-negative. For i = -5 the constant becomes 5
     * with A at +1 and B at -1, so 0 = 5 + A - B, which again gives A = B - 5.
     */
    public SolverRow setDifference(SolverVariable variableA, SolverVariable variableB, int i) {
        boolean inverse = false;
        if (i != 0) {
            if (i < 0) {
                i = i * -1;
                inverse = true;
            }
            this.constant = i;
        }
        if (!inverse) {
            this.variables.put(variableA, -1);
            this.variables.put(variableB, 1);
        } else {
            this.variables.put(variableA, 1);
            this.variables.put(variableB, -1);
        }
        return this;
    }

    /**
     * Relates the spans leftStart to leftEnd and rightStart to rightEnd according to percent,
     * adding each side's size.
     */
    public SolverRow addBoundedEquality(SolverVariable leftStart, SolverVariable leftEnd, int leftSize, float percent, SolverVariable rightStart, SolverVariable rightEnd, int rightSize) {
        // When the two spans share the middle variable, the row forces leftEnd to sit halfway
        // between leftStart and rightEnd, and the sizes and percent are ignored.
        if (leftEnd == rightStart) {
            this.variables.put(leftStart, 1);
            this.variables.put(rightEnd, 1);
            this.variables.put(leftEnd, -2);
            return this;
        } else if (percent == 0.5f) {
            this.variables.put(leftStart, 1);
            this.variables.put(leftEnd, -1);
            this.variables.put(rightStart, -1);
            this.variables.put(rightEnd, 1);
            // When neither size is positive, the constant is left as it was.
            if (leftSize > 0 || rightSize > 0) {
                this.constant = (-leftSize + rightSize) ;
            }
            return this;
        } else if (percent <= 0) {
            this.variables.put(leftStart, -1);
            this.variables.put(leftEnd, 1);
            this.constant = leftSize;
        } else if (percent >= 1) {
            this.variables.put(rightStart, -1);
            this.variables.put(rightEnd, 1);
            this.constant = rightSize;
        } else {
            // Example: percent 0.25, leftSize 10, rightSize 20 gives coefficients 0.75, -0.75,
            // -0.25 and 0.25, and a constant of -7.5 + 5 = -2.5.
            this.variables.put(leftStart, (1 - percent) * 1);
            this.variables.put(leftEnd, (1 - percent) * -1);
            this.variables.put(rightStart, -1 * percent);
            this.variables.put(rightEnd, 1 * percent);
            if (leftSize > 0 || rightSize > 0) {
                this.constant = (-leftSize * (1 - percent)) + (rightSize * percent);
            }
        }
        return this;
    }


    /**
     * Encodes a = (1 - percent) b + percent c. With percent 0.3, a gets 70% of b and 30% of c.
     */
    public SolverRow addWeightedSum(SolverVariable a, SolverVariable b, SolverVariable c, float percent) {
        this.variables.put(a, -1);
        this.variables.put(b, (1 - percent));
        this.variables.put(c, percent);
        return this;
    }

    /**
     * Encodes A = B + related + margin, flipping every sign for a negative margin so the constant
     * stays non-negative.
     */
    public SolverRow addSum(SolverVariable A, SolverVariable B, SolverVariable related, int margin) {
        boolean isToBottom = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                isToBottom = true;
            }
            this.constant = margin;
        }
        if (!isToBottom) {
            this.variables.put(A, -1);
            this.variables.put(B, 1);
            this.variables.put(related, 1);
        } else {
            this.variables.put(A, 1);
            this.variables.put(B, -1);
            this.variables.put(related, -1);
        }
        return this;
    }

    /**
     * Encodes A = B + referenceDimension times (related - referenceVarialble). The constant is not
     * changed.
     */
    public SolverRow addWeightedDifference(SolverVariable A, SolverVariable B, SolverVariable related, SolverVariable referenceVarialble, float referenceDimension) {
        this.variables.put(A, -1);
        this.variables.put(B, 1);
        this.variables.put(related, referenceDimension);
        this.variables.put(referenceVarialble, -referenceDimension);
        return this;
    }


    @Override
    public void clear() {
        this.variables.clear();
        this.variable = null;
        this.constant = 0;
    }

    /**
     * Same as clear, except that it also resets isUpToDate.
     */
    public void initialize() {
        this.variable = null;
        this.variables.clear();
        this.constant = 0;
        this.isUpToDate = false;
    }

    @Override
    public void addWithStrength(SolverVariable variable) {
        float strength = 1;
        switch (variable.strength) {
            case 1:
                strength = 1;
                break;
            case 2:
                strength = 1000;
                break;
            case 3:
                strength = 1000000;
                break;
            case 4:
                strength = 1000000000;
                break;
            case 5:
                strength = 1000000000000L;

                break;
        }
        this.variables.put(variable, strength);
    }

    @Override
    public void copyFrom(Row row) {
        if (row instanceof SolverRow) {
            SolverRow solverRow = (SolverRow) row;
            this.variable = null;
            this.variables.clear();
            for (int i = 0; i < solverRow.variables.currentSize; i++) {
                SolverVariable variable = solverRow.variables.getVariable(i);
                float value = solverRow.variables.getVariableValue(i);
                this.variables.add(variable, value, true);
            }
        }

    }

    @Override
    public SolverVariable getKey() {
        return this.variable;
    }

    /**
     * Solves the row for v. The old key, if any, first moves into the terms with coefficient -1.
     * Then v's coefficient is removed and negated, and the constant and the remaining terms are
     * divided by it. Example: 0 = 6 + 2x - 2v gives an amount of 2, so v = 3 + x.
     */
    public void pivot(SolverVariable v) {
        if (this.variable != null) {
            this.variables.put(this.variable, -1);
            this.variable = null;
        }
        float amount = this.variables.remove(v, true) * -1;
        this.variable = v;
        // A coefficient of exactly 1 needs no division.
        if (amount == 1) {
            return;
        }
        this.constant = this.constant / amount;
        this.variables.divideByAmount(amount);
    }

    /**
     * Returns true when chooseSubject finds no variable to solve for, and false after pivoting on
     * the one it finds. A row with no terms left is marked up to date.
     */
    public boolean resolveKey(LinearSystem linearSystem) {
        SolverVariable entering = this.variables.chooseSubject(linearSystem);
        boolean result;
        if (entering == null) {
            result = true;
        } else {
            pivot(entering);
            result = false;
        }
        if (this.variables.currentSize == 0) {
            this.isUpToDate = true;
        }
        return result;
    }

    /**
     * Renders key = constant followed by the signed terms, skipping null variables and zero
     * coefficients and leaving out a coefficient of 1. Example: key x, constant 5, terms a:1 and
     * b:-2 gives "x = 5.0 + a - 2.0 b". An empty row gives "0 = 0.0".
     */
    public String describe() {

        String msg = "";
        if (this.variable == null) {
            msg += "0";
        } else {
            msg += this.variable;
        }
        msg += " = ";
        boolean addedVariableToMsg = false;
        if (this.constant != 0) {
            msg += this.constant;
            addedVariableToMsg = true;
        }
        for (int i = 0; i < this.variables.currentSize; i++) {
            SolverVariable variable = this.variables.getVariable(i);
            if (variable == null) {
                continue;
            }
            float amount = this.variables.getVariableValue(i);
            if (amount == 0) {
                continue;
            }
            String name = variable.toString();
            if (!addedVariableToMsg) {
                // First item
                if (amount < 0) {
                    msg += "- ";
                    amount *= -1;
                }
            } else {
                if (amount > 0) {
                    msg += " + ";
                } else {
                    msg += " - ";
                    amount *= -1;
                }
            }
            if (amount == 1) {
                msg += name;
            } else {
                msg += amount + " " + name;
            }

            addedVariableToMsg = true;
        }
        if (!addedVariableToMsg) {
            msg += "0.0";
        }
        return msg;
    }

    @Override
    public String toString() {
        return describe();
    }

    public boolean hasVariable(SolverVariable variable) {
        return this.variables.containsKey(variable);
    }

    public SolverVariable pickVariable(SolverVariable forbidden) {
        return this.variables.pickPivotCandidate(null, forbidden);
    }

    /**
     * Adds a pair of error variables of strength n with opposite signs, ep at +1 and em at -1, so
     * the row can miss its target in either direction.
     */
    public SolverRow addError(LinearSystem linearSystem, int n) {
        this.variables.put(linearSystem.createErrorVariable(n, "ep"), 1);
        this.variables.put(linearSystem.createErrorVariable(n, "em"), -1);
        return this;
    }

    /**
     * Encodes varible = d with a non-negative constant. For d = -3, the constant 3 and coefficient
     * +1 give 0 = 3 + varible.
     */
    public SolverRow addSingleConstant(SolverVariable varible, int d) {
        if (d < 0) {
            this.constant = d * -1;
            this.variables.put(varible, 1);
        } else {
            this.constant = d;
            this.variables.put(varible, -1);
        }
        return this;

    }


    /**
     * Negates the whole equation when the constant is negative, so that isValid can accept a
     * restricted key.
     */
    public void makePositive() {
        if (this.constant < 0) {
            this.constant *= -1;
            this.variables.invert();
        }
    }

    /**
     * Fixes key to the value strength and stores it as both the key's computedValue and the
     * constant. The existing terms are not touched.
     */
    public SolverRow setKey(SolverVariable key, int strength) {
        this.variable = key;
        key.computedValue = strength;
        constant = strength;
        isUpToDate = true;
        return this;
    }

    public boolean isEmpty() {
        return (this.variable == null && constant == 0 && this.variables.currentSize == 0);
    }

    /**
     * Encodes A = B + margin - related, flipping every sign for a negative margin to keep the
     * constant non-negative.
     */
    public SolverRow setGreaterOrEqual(SolverVariable A, SolverVariable B, SolverVariable related, int margin) {
        boolean isToBottom = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                isToBottom = true;
            }
            this.constant = margin;
        }
        if (!isToBottom) {
            this.variables.put(A, -1);
            this.variables.put(B, 1);
            this.variables.put(related, -1);
        } else {
            this.variables.put(A, 1);
            this.variables.put(B, -1);
            this.variables.put(related, 1);
        }
        return this;
    }

    /**
     * Encodes a difference of x between the midpoint of the second pair and the midpoint of the
     * first pair.
     */
    public SolverRow addCenter(SolverVariable leftOrTop, SolverVariable rightOrBottom, SolverVariable leftOrTop2, SolverVariable rightOrBottom2, float x) {
        this.variables.put(leftOrTop2, .5f);
        this.variables.put(rightOrBottom2, .5f);
        this.variables.put(leftOrTop, -.5f);
        this.variables.put(rightOrBottom, -.5f);
        this.constant = - x;
        return this;
    }

    /**
     * A row is valid only when it has a key, and either that key is unrestricted or the constant
     * is not negative.
     */
    public boolean isValid() {
        return this.variable != null &&
                (this.variable.type == SolverVariable.Type.UNRESTRICTED || !(this.constant < 0));
    }


}
