/*
 * Holds an item's name and its lowercase form for drawable lookup.
 */
package com.mivovex.escapeinn

/**
 * An item the player holds; its picture is drawable "item" plus imageName.
 */
class Item(val name: String) {
    val imageName = name.lowercase()
}
