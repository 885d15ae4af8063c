/*
 * Base class for items in BaseListAdapter, adding nothing to ListItem.
 */
package app.adapter

abstract class BaseListItem : ListItem
