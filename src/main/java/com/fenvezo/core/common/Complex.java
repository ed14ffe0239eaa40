/*
 * Models a mutable complex number with public real and imag fields. add, subtract, multiply,
 * scale, divide, divideByScalar and conjugate return new objects and leave their operands
 * unchanged. set, setReal, setImag and assign overwrite this instance, so every holder of a shared
 * instance sees the change. abs and divide scale by the larger part to keep intermediate values
 * small. Private helpers parse delimited text, find nth roots, raise to real or complex powers,
 * and take log, sin, cos and tan; tan divides a sine by a cosine through divide.
 */
package com.fenvezo.core.common;

/**
 * @Description: Complex 复数
 */
final public class Complex {

    // Attributes
    public double real = 0.0;
    public double imag = 0.0;
    private double epsilon = 0.0; // tolerance used in equalsWithinEpsilon

    public Complex() {
    }

    public Complex(double ZL, double ZR) {
        this.real = ZL;
        this.imag = ZR;
    }

    // Copy constructor
    private Complex(Complex c) {
        real = c.real;
        imag = c.imag;
    }

    // Constructor: parses the text, split at the given separator
    private Complex(String real, String imaginary) {
        // The second parameter is the separator, not a number: ("3, -4", ",") gives 3 and -4, and
        // text without the separator gives a purely real value. Parsing resumes at index + 1, so a
        // separator longer than one character leaves its tail in the imaginary text. Text that
        // cannot be parsed throws NumberFormatException.
        int indexOfComma = real.indexOf(imaginary);
        if (indexOfComma == -1) {
            this.real = Double.parseDouble(real.trim());
            this.imag = 0;
        } else {
            int i = real.length();
            String strZL = real.substring(0, indexOfComma);
            String strZR = real.substring(indexOfComma + 1, i);
            strZL = strZL.trim();
            strZR = strZR.trim();
            this.real = Double.parseDouble(strZL);
            this.imag = Double.parseDouble(strZR);
        }
    }

    private void setEpsilon(double epsilon){
        this.epsilon = epsilon;
    }

    private double getEpsilon() {
        return this.epsilon;
    }

    // Methods
    final public void setReal( double d ) {
        real = d;
    }

    final public void setImag( double d ) {
        imag = d;
    }

    final public double getReal() {
        return real;
    }

    final public double getImag() {
        return imag;
    }

    // Set complex number value.
    final public void set(double real, double imag) {
        this.real = real;
        this.imag = imag;
    }

    // This method returns the Complex conjugate of this Complex number.
    final public Complex conjugate() {
        return new Complex(real, -imag );
    }

    // Parses the text into this number, split at the given separator.
    private void parseInto( String real, String imaginary ) {
        // Same parsing as the String constructor, but it overwrites this instance instead of
        // building a new one.
        int indexOfComma = real.indexOf(imaginary);

        if ( indexOfComma == -1 ) {
            this.real = Double.parseDouble( real.trim() );
            this.imag = 0;
        } else {
            int i = real.length();
            String strZL = real.substring(0, indexOfComma);
            String strZR = real.substring(indexOfComma + 1, i);
            strZL = strZL.trim();
            strZR = strZR.trim();
            this.real = Double.parseDouble(strZL);
            this.imag = Double.parseDouble(strZR);
        }
    }

    // Gets the string representation of this complex number.
    @Override
    public final String toString() {
        String s;

    /* if the real part is nonzero
    *  create string with +/- sign
    */
        if (real != 0) {

            // Digits come from Float, so values print at float precision. For example, (1, -2)
            // gives "1.0-2.0j", (0, 3) gives "3.0j" and zero gives "0.0".
            if (imag > 0)
                s = new Float(real).toString() + "+" + new Float(imag).toString() + "j";
            else if (imag < 0)
                s = new Float(real).toString() + "-" + new Float(-1 * imag).toString() + "j";
            else
                s = new Float(real).toString();
        }
        else {
             /*
              *  The real part is zero.
              */
            if (imag > 0)
                s = new Float(imag).toString() + "j";
            else if (imag < 0)
                s = "-" + new Float(-1 * imag).toString() + "j";
            else
                s = new Float(real).toString();
        }
        return s;
    }

    // Compare the values of this and the other complex number within tolerance,
    private boolean equalsWithinEpsilon( Complex c2 ) {
        // Uses this object's epsilon, not c2's; with the default 0.0, both parts must match
        // exactly.
        return Math.abs( real - c2.real ) <= epsilon && Math.abs( imag - c2.imag) <=epsilon;
    }

    // Operations
    // Sets the value of this complex number equal to the input.
    final public Complex assign( Complex c2 ) {
        // Copies the values, not the reference, and returns this so calls can chain.
        this.real = c2.real;
        this.imag = c2.imag;
        return this;
    }

    // Returns a new complex number whose value is the sum
    // of this complex number and the complex number specified.
    final public Complex add(Complex c2) {
        double d1 = this.real + c2.real;
        double d2 = this.imag + c2.imag;
        return new Complex(d1, d2);
    }

    /**
     * 返回当前复数与一个复数的差
     *
     */
    final public Complex subtract(Complex c) {
        double d1 = this.real - c.real;
        double d2 = this.imag - c.imag;
        return new Complex(d1, d2);
    }

    /**
     * 返回当前复数与一个复数的乘积
     *
     */
    final public Complex multiply(Complex c) {
        // (a + bi)(c + di) = (ac − bd) + (ad + bc)i; e.g. (1, 2) × (3, 4) = (−5, 10).
        double d1 = this.real * c.real - this.imag * c.imag;
        double d2 = this.real * c.imag + this.imag * c.real;
        return new Complex(d1, d2);
    }

    /**
     * 返回当前复数与一个实数的乘积
     *
     */
    final public Complex scale(double a) {
        double d1 = this.real * a;
        double d2 = this.imag * a;
        return new Complex(d1, d2);
    }


    final public Complex divide( Complex c2 ) {

        double d1, d2;

        // Divides through by whichever divisor part is larger in magnitude, so ratio stays within
        // [−1, 1] and |c2|² is never formed directly. For example, (1, 2) / (3, 4) takes the else
        // branch: ratio 0.75, denom 6.25, result (0.44, 0.08). A zero divisor gives NaN parts.
        if ( Math.abs( c2.real ) >= Math.abs( c2.imag ) ) {
            double ratio = c2.imag/ c2.real;
            double denom = c2.real + ratio * c2.imag;
            d1 = ( this.real + ratio * this.imag ) / denom;
            d2 = ( this.imag - ratio * this.real ) / denom;
        }
        else {
            double ratio = c2.real / c2.imag;
            double denom = c2.imag + ratio * c2.real;
            d1 = ( ratio * this.real + this.imag ) / denom;
            d2 = ( ratio * this.imag - this.real ) / denom;
        }

        return new Complex( d1, d2 );
    }

    final public Complex divideByScalar( double d ) {
        double r1, r2;

        // A zero or NaN divisor fails this test, and the method then returns an unchanged copy of
        // this value.
        if ( Math.abs( d ) > 0 ) {
            r1 = real / d;
            r2 = imag / d;
        } else {
            r1 = real;
            r2 = imag;
        }

        return new Complex( r1, r2 );
    }

    // Returns the magnitude of this complex number.

    final public double abs() {
        double x, y, temp;

        x = Math.abs( real );
        y = Math.abs( imag );
        // Factors out the larger part, so the square root sees 1 + t² with t ≤ 1 and nothing large
        // is squared. For example, (3, 4) gives t = 0.75 and 4 × √1.5625 = 5.
        if ( real == 0 )
            temp = y;
        else if ( imag == 0 )
            temp = x;
        else if ( x > y ) {
            temp = y / x;
            temp = x * Math.sqrt( 1.0 + temp * temp );
        } else {
            temp = x / y;
            temp = y * Math.sqrt( 1.0 + temp * temp );
        }
        return temp;

    }

    // Returns the argument (radians) of this complex number.
    final public double arg() {
        double angle;

        // atan alone covers only (−π/2, π/2), so adding π for a negative real part moves the angle
        // into the left half-plane. Results therefore lie in [−π/2, 3π/2) rather than atan2's (−π,
        // π]; e.g. (−1, −1) gives 5π/4.
        if ( real != 0 ) {
            angle = Math.atan( imag/ real );
            if ( real < 0 ) angle += Math.PI;
        }
        else if ( imag == 0 )
            angle = 0.0;
        else if ( imag > 0 )
            angle = Math.PI/2;
        else
            angle = -(Math.PI/2);

        return angle;
    }

    // If this complex number is a, then the method finds the n roots, z1 .. zn of the
    // equation (a = z^n).
    private void roots( int n, Complex[] z ) {

        // n ≤ 0 leaves z untouched. Otherwise z needs at least n slots, and z[k] gets modulus
        // |a|^(1/n) and angle (2kπ + arg a)/n. For example, a = 8 and n = 3 gives about 2 and −1 ±
        // 1.732i.
        if ( n <= 0 )
            return;

        double angle = Math.atan2( imag, real );
        double mod = Math.sqrt( real * real + imag * imag );

        // Skipping the log keeps a zero modulus at 0 rather than passing log(0) into exp.
        if ( mod != 0 )
            mod = Math.exp(  1.0 / n * Math.log( mod ) );

        for ( int k = 0; k <= n-1; k++ ) {
            double arg = (2 * k * 3.1415926 + angle) / n;
            z[ k ] = new Complex( mod * Math.cos( arg ), mod * Math.sin( arg ) );
        }

    }

    // Returns this complex number raised to the real power p.
    private Complex power( double p ) {

        Complex Z = new Complex(0.0, 0.0);
        double r, phase = 0.0;

        // A zero base returns 0 for every p, including 0 and negative powers.
        if ( real == 0.0 && imag == 0.0 )
            return Z;

    /*
      *  Pick the phase angle of this number depending upon
      *  in which complex quadrant it lies.
      */
        if (real == 0.0)
            if ( imag > 0 )
                phase = 1.5707963268;
            else
                phase = -1.5707963268;
        else if ( real > 0 )
            phase = Math.atan2( imag, real );
        else if ( imag >= 0 )
            phase = Math.atan2( imag, real );
        else
            phase = Math.atan2( imag, real );

        // Computes |z|^p as exp(p · log|z|), then applies De Moivre with angle p · phase. For
        // example, (0, 2)^2 gives r = 4 and phase ≈ π/2, so the result is ≈ (−4, 0).
        r = Math.exp( p * Math.log( Math.sqrt( real * real + imag * imag ) ) );

        Z = new Complex( r * Math.cos( p * phase ), r * Math.sin( p * phase ) );

        return Z;

    }

    // Returns this complex number raised to the power of the specified complex number.
    // The branch of the logarithm is chosen by the integer argument.
    private Complex powBranch( Complex c, int substract ) {

        double r, phase;

        // Phase is the principal argument plus 2π · substract, which picks the log branch; for a
        // purely imaginary base it is π/2 · (±1 + 4 · substract). The result is exp(c · (log|z| +
        // i · phase)), with magnitude exp(c.real · r − c.imag · phase) and angle c.imag · r +
        // c.real · phase.
        if ( real == 0 )  {
            if ( imag == 0)
                return new Complex(0, 0);
            else
                phase = 1.5707963268 * ( Math.abs( imag )/imag + 4 * substract );
        }
        else {
            phase = 6.28318530717958 * substract + Math.atan2( imag, real );
        }

        r = 0.5 * Math.log( real * real + imag * imag );
        double theta = c.imag * r + c.real * phase;
        r = Math.exp( c.real * r - c.imag * phase );

        return new Complex(r * Math.cos( theta ), r * Math.sin( theta ) );

    }

    // Returns the principal value of the natural logarithm of this Complex object.
    private Complex log() {

        double r, phase;
        // Principal branch: the real part is log|z| and the imaginary part is atan2 in (−π, π]. A
        // zero input gives a real part of −Infinity.
        r = Math.log( Math.sqrt( real * real + imag * imag ) );
        phase = Math.atan2( imag, real );
        return  new Complex( r, phase );

    }

    private Complex sin() {
        int i;
        double a = 1.13031820798497;
        double b = 0.04433684984866;
        double c = 0.00054292631191;
        double d = 3.19843646e-06;
        double e = 1.103607e-08;
        double f = 2.498e-11;
        double x = Math.exp(imag);
        double cosh = 0.5 * (x + 1 / x);
        double sinh;


        // Uses sin(x + iy) = sin x cosh y + i cos x sinh y. For |y| < 1, sinh comes from a
        // recurrence over a..f with g = 2(2y² − 1), run from index 5 down to 0. sd keeps the value
        // from the step before last, and sinh = y(s − sd). This avoids the cancellation in 0.5(x −
        // 1/x) near y = 0.
        if ( Math.abs( imag ) < 1 ) {
            // Chebyshev series for sinh when |imag| < 1
            double s = 0, sd = 0, sdd = 0;
            double g = 2 * (2 * imag * imag - 1);
            double[] chev = {a, b, c, d, e, f};

            for (i = 5; i >= 0; i--) {
                s = g * sd - sdd - chev[i];
                if (i != 0) {
                    sdd = sd;
                    sd = s;
                }
            }
            sinh = this.imag * (s - sd);
        }
        else {
            sinh = 0.5 * (x - 1 / x);
        }

        double im = sinh * Math.cos( real );
        double re = cosh * Math.sin( real );
        return new Complex( re, im );

    }


    private Complex cos() {
        int i;
        double a = 1.13031820798497;
        double b = 0.04433684984866;
        double c = 0.00054292631191;
        double d = 3.19843646e-06;
        double e = 1.103607e-08;
        double f = 2.498e-11;
        double x = Math.exp(imag);
        double cosh = 0.5 * (x + 1 / x);
        double sinh;


        // Uses cos(x + iy) = cos x cosh y − i sin x sinh y, with sinh found exactly as in sin.
        if ( Math.abs( imag ) < 1 ) {
            // Chebyshev series for sinh when |imag| < 1
            double s = 0, sd = 0, sdd = 0;
            double g = 2 * (2 * imag * imag - 1);
            double[] chev = {a, b, c, d, e, f};

            for (i = 5; i >= 0; i--) {
                s = g * sd - sdd - chev[i];
                if (i != 0) {
                    sdd = sd;
                    sd = s;
                }
            }
            sinh = this.imag * (s - sd);
        }
        else {
            sinh = 0.5 * (x - 1 /x);
        }

        double re = cosh * Math.cos( real );
        double im = -sinh * Math.sin( real );
        return new Complex( re, im );

    }


    // tan = sin / cos
    private Complex tan() {
        int i;
        double a = 1.13031820798497;
        double b = 0.04433684984866;
        double c = 0.00054292631191;
        double d = 3.19843646e-06;
        double e = 1.103607e-08;
        double f = 2.498e-11;
        double x = Math.exp( this.imag );
        double cosh = 0.5 * (x + 1 / x);
        double sinh;

        if ( Math.abs( this.imag ) < 1 ) {
            double s = 0, sd = 0, sdd = 0;
            double g = 2 * (2 * imag * imag - 1);
            double chev[] = {a, b, c, d, e, f};

            for (i = 5; i >= 0; i--) {
                s = g * sd - sdd - chev[i];
                if (i != 0) {
                    sdd = sd;
                    sd = s;
                }
            }
            sinh = imag * (s - sd);
        }
        else {
            sinh = 0.5 * (x - 1 / x);
        }

        double im1 = sinh * Math.cos( real );
        double re1 = cosh * Math.sin( real );
        Complex num = new Complex(re1, im1);

        // Recomputes x, cosh and sinh from the unchanged imag, so they match the first block. The
        // first block's results build the sine, these build the cosine, and divide returns sine
        // over cosine.
        x = Math.exp( this.imag );
        cosh = 0.5 * (x + 1 / x);

        if ( Math.abs( this.imag ) < 1 ) {
            double s = 0, sd = 0, sdd = 0;
            double g = 2 * (2 * this.imag * this.imag - 1);
            double[] chev = { a, b, c, d, e, f };

            for (i = 5; i >= 0; i--) {
                s = g * sd - sdd - chev[i];
                if (i != 0) {
                    sdd = sd;
                    sd = s;
                }
            }
            sinh = this.imag * (s - sd);
        }
        else {
            sinh = 0.5 * (x - 1 / x);
        }

        double re2 = cosh * Math.cos( this.real );
        double im2 = -sinh * Math.sin( this.real );
        Complex denom = new Complex( re2, im2 );

        return num.divide(denom);

    }

}
