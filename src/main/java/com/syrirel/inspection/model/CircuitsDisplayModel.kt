/*
 * Observable holder for one circuit's values, bound to layouts through data binding. circuitType
 * holds a view id and starts as R.id.final_circuit; every other property is nullable text that
 * starts as null. Each getter is marked @Bindable, and each setter stores the value and then calls
 * notifyPropertyChanged so that bound views refresh.
 */
package com.syrirel.inspection.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.syrirel.deviceApp.R

// notifyPropertyChanged takes the generated data-binding field ids
class CircuitsDisplayModel : BaseObservable() {
    /**
     * This is a layout id rather than an enum, so bound views can compare it directly with ids
     * such as R.id.final_circuit.
     */
    @get:Bindable
    var circuitType: Int = R.id.final_circuit
        set(circuitType) {
            // The field is assigned before the notification, so a listener that reads the getter
            // during the callback already sees the new value.
            field = circuitType
            notifyPropertyChanged(21)
        }

    @get:Bindable
    var circuitFuse: String? = null
        set(circuitFuse) {
            field = circuitFuse
            notifyPropertyChanged(17)
        }
    @get:Bindable
    var circuitLine: String? = null
        set(line) {
            field = line
            notifyPropertyChanged(18)
        }
    @get:Bindable
    var circuitLocation: String? = null
        set(location) {
            field = location
            notifyPropertyChanged(19)
        }
    @get:Bindable
    var circuitRCD: String? = null
        set(circuitRCD) {
            field = circuitRCD
            notifyPropertyChanged(20)
        }
    @get:Bindable
    var circuitDesc: String? = null
        set(circuitDesc) {
            field = circuitDesc
            notifyPropertyChanged(16)
        }
    @get:Bindable
    var typeOfWiring: String? = null
        set(typeOfWiring) {
            field = typeOfWiring
            notifyPropertyChanged(137)
        }
    @get:Bindable
    var referenceMethod: String? = null
        set(referenceMethod) {
            field = referenceMethod
            notifyPropertyChanged(105)
        }
    @get:Bindable
    var referenceNum: String? = null
        set(referenceNum) {
            field = referenceNum
            notifyPropertyChanged(106)
        }
    @get:Bindable
    var liveArea: String? = null
        set(liveArea) {
            field = liveArea
            notifyPropertyChanged(70)
        }
    @get:Bindable
    var CPCArea: String? = null
        set(CPCArea) {
            field = CPCArea
            notifyPropertyChanged(11)
        }
    @get:Bindable
    var overcurrentBSEn: String? = null
        set(overCurrentBSEn) {
            field = overCurrentBSEn
            notifyPropertyChanged(92)
        }
    @get:Bindable
    var typeOverCurrent: String? = null
        set(typeOverCurrent) {
            field = typeOverCurrent
            notifyPropertyChanged(138)
        }
    @get:Bindable
    var maxDisconnection: String? = null
        set(maxDisconnection) {
            field = maxDisconnection
            notifyPropertyChanged(74)
        }
    @get:Bindable
    var rating: String? = null
        set(rating) {
            field = rating
            notifyPropertyChanged(102)
        }
    @get:Bindable
    var delta: String? = null
        set(delta) {
            field = delta
            notifyPropertyChanged(31)
        }
    @get:Bindable
    var maxPermittedZs: String? = null
        set(maxPermittedZs) {
            field = maxPermittedZs
            notifyPropertyChanged(75)
        }
    /**
     * This is stored as a String, so the setter does no number parsing or range check and keeps
     * whatever text it gets.
     */
    @get:Bindable
    var numOfPointsServed: String? = null
        set(numOfPointsServed) {
            field = numOfPointsServed
            notifyPropertyChanged(90)

        }
    @get:Bindable
    var shortCircuitCapacity: String? = null
        set(shortCircuitCapacity) {
            // There is no equality check here or in any other setter, so setting the same value
            // again still sends a notification.
            field = shortCircuitCapacity
            notifyPropertyChanged(122)
        }
}
