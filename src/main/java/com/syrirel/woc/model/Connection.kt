/*
 * Holds a connection status and checks whether JSON input counts as connected.
 */
package com.syrirel.woc.model

import com.google.gson.Gson

data class Connection(var status:String) {

    companion object{
        const val CONNECTED = "Connected"
        const val DISCONNECTED = "Disconnected"

        /**
         * Parses toString() as JSON, so null input, a missing status or Disconnected in any letter
         * case all give false.
         */
        fun isConnected(connectionString:Any?):Boolean{
            return if (connectionString == null){
                false
            } else{
                val connection = Gson().fromJson(connectionString.toString(),Connection::class.java)
                connection.status != null && !connection.status.equals(DISCONNECTED,true)

            }

        }
    }
}
