/*
 * Declares an empty class with no fields or methods.
 */
package org.valvania.www.krishigyannew.database;

public class InstallationTable {
}
