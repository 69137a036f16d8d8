/*
 * Three nullable text fields of an idiom answer, all starting as null.
 */
package com.module.gamevaluelibrary.data

class IdiomAnalyzeEntity {
    var answer: String? = null
    var pronunciation: String? = null
    var interpretation: String? = null
}
