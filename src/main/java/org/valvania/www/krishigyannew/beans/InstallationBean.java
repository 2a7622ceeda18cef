/*
 * Declares a public type that has no fields, constructors or methods of its own.
 */
package org.valvania.www.krishigyannew.beans;

public class InstallationBean {
}
