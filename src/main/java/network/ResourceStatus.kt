/*
 * The three states a Resource can report: running, success or failure.
 */
package network

enum class ResourceStatus { RUNNING, SUCCESS, FAILURE }
