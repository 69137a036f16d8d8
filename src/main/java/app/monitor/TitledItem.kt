/*
 * Mutable item holding a title, a sort position and an optional badge, which is null when absent.
 */
package app.monitor

class TitledItem(var title: String, var sortOrder: Int, var badge: Int? = null)
