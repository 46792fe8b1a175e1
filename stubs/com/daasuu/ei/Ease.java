// Stands in for com.daasuu.ei.Ease of the EasingInterpolator library, which ShineButton 1.0.0
// calls and no registry here serves. Only the curve ShineButton uses.
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
