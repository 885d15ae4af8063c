/*
 * Stores each app's gatekeepers in concurrent maps keyed by name. setGateKeepers swaps in a whole
 * new set for an app, and getGateKeepers returns a fresh list, or null when nothing is stored.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRegistry {
    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val gateKeeperMap = gateKeepersByApp[appId] ?: return null
        var gateKeepers = ArrayList<GateKeeper>(gateKeeperMap.size)
        // The order follows map iteration, not the order given to setGateKeepers.
        for ((_, value) in gateKeeperMap) gateKeepers.add(value)
        return gateKeepers
    }

    fun setGateKeepers(appId: String, gateKeepers: List<GateKeeper>) {
        val gateKeeperMap = ConcurrentHashMap<String, GateKeeper>()
        for (item in gateKeepers) {
            // For duplicate names, the last item wins.
            gateKeeperMap[item.name] = item
        }
        gateKeepersByApp[appId] = gateKeeperMap
    }
}
