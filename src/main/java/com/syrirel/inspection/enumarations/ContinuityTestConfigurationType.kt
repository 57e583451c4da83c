/*
 * Test configurations with a name and a value; R2 and CAP_R2 differ only by case.
 */
package com.syrirel.inspection.enumarations

enum class ContinuityTestConfigurationType(val testName: String, val testValue: String) {
    R1("r1", "r1"),
    RN("rn", "rn"),
    R2("r2", "r2"),
    R1_R2("R1 + R2", "R1+R2"),
    CAP_R2("R2", "R2")
}
