/*
 * Defines the table and column names of the app's database as string constants, with one nested
 * class per table, so queries and result reads can refer to each name through a constant such as
 * DbContract.SalesLine.Table_Name. The nested classes hold only constants and declare no methods.
 * Every one of them defines an "_id" column constant. Several tables repeat column names such as
 * ItemCode, UOM, CustGroup, ItemGroup and PriceGroup. Only names are fixed here, not column types,
 * keys or constraints.
 */
package com.bribenex.myvansales.database;

public class DbContract {

    /**
     * The constructor does nothing; all constants are static, so they are read through the class
     * names without ever creating a DbContract.
     */
    public DbContract(){

    }

    /**
     * User is the only table whose constants start with Key_ (capital K); all other tables use
     * key_, so code copied from another table's constants will not compile here unchanged.
     */
    public abstract class User {
        public static final String Key_ID = "_id";
        /**
         * The constant is called Key_Name, but the column it names is UserID.
         */
        public static final String Key_Name = "UserID";
        public static final String Key_Password = "Password";
        public static final String Key_DeviceID = "DeviceID";
        public static final String Key_CashSales = "CashSales";
        public static final String Key_InvoiceSales = "InvoiceSales";
        public static final String Key_Admin = "Admin";
        public static final String Table_Name = "UserInfo";
    }

    /**
     * CashCustomer and InvCustomer declare the same fifteen column names and differ only in
     * Table_Name, so a query written for one can target the other by swapping the table constant.
     */
    public abstract  class CashCustomer {
        public static final String key_id = "_id";
        public static final String key_CustCode = "CustCode";
        public static final String key_CustName = "CustName";
        public static final String key_Salesperson = "Salesperson";
        public static final String key_Address = "Address";
        public static final String key_Address2 = "Address2";
        public static final String key_Phone = "Phone";
        public static final String key_Fax = "Fax";
        public static final String key_Email = "Email";
        public static final String key_Longitude = "Longitude";
        public static final String key_Latitude = "Latitude";
        public static final String key_CustGroup = "CustGroup";
        public static final String key_PriceGroup = "PriceGroup";
        public static final String key_ItemGroup = "ItemGroup";
        public static final String key_Status = "Status";
        public static final String Table_Name = "CashCustomer";
    }

    public abstract  class InvCustomer {
        public static final String key_id = "_id";
        public static final String key_CustCode = "CustCode";
        public static final String key_CustName = "CustName";
        public static final String key_Salesperson = "Salesperson";
        public static final String key_Address = "Address";
        public static final String key_Address2 = "Address2";
        public static final String key_Phone = "Phone";
        public static final String key_Fax = "Fax";
        public static final String key_Email = "Email";
        public static final String key_Longitude = "Longitude";
        public static final String key_Latitude = "Latitude";
        public static final String key_CustGroup = "CustGroup";
        public static final String key_PriceGroup = "PriceGroup";
        public static final String key_ItemGroup = "ItemGroup";
        public static final String key_Status = "Status";
        public static final String Table_Name = "InvCustomer";
    }

    /**
     * Item shares the ItemCode, ItemGroup and PriceGroup column names with Price and adds
     * description, base unit, base price, discount and tax columns.
     */
    public abstract  class Item {
        public static final String key_id = "_id";
        public static final String key_ItemCode = "ItemCode";
        public static final String key_Discount = "Discount";
        public static final String key_Description = "Description";
        public static final String key_BaseUOM = "BaseUOM";
        public static final String key_BasePrice = "BasePrice";
        /**
         * The string is "Custgroup" with a lowercase g, while CashCustomer, InvCustomer and Price
         * use "CustGroup"; write queries with the constant, not a literal.
         */
        public static final String key_Custgroup = "Custgroup";
        public static final String key_ItemGroup = "ItemGroup";
        public static final String key_PriceGroup = "PriceGroup";
        public static final String key_TaxCode = "TaxCode";
        public static final String key_Tax = "Tax";
        public static final String Table_Name = "Item";
    }

    /**
     * A Price row holds an ItemCode, UOM, Qty and the three group columns besides the price
     * itself; no uniqueness across these columns is declared here.
     */
    public abstract  class Price {
        public static final String key_id = "_id";
        public static final String key_UOM = "UOM";
        public static final String key_Qty = "Qty";
        public static final String key_Price = "Price";
        public static final String key_CustGroup = "CustGroup";
        public static final String key_ItemGroup = "ItemGroup";
        public static final String key_PriceGroup = "PriceGroup";
        public static final String key_ItemCode = "ItemCode";
        public static final String Table_Name = "Price";
    }

    /**
     * Several SalesHead constants name columns under other strings: key_SalesType is OrderType,
     * key_SalesID is OrderID, key_Status is OrderStatus, key_ExportLater is OnHold and
     * key_ExportStatus is StatusExport, so raw SQL must use those strings rather than the constant
     * names.
     */
    public abstract  class SalesHead {
        public static final String key_id = "_id";
        public static final String key_CustID = "CustID";
        public static final String key_CreatedDate = "CreatedDate";
        public static final String key_CreatedTime = "CreatedTime";
        public static final String key_CustName = "CustName";
        public static final String key_CustAddress = "CustAddress";
        public static final String key_DeviceID = "DeviceID";
        public static final String key_SalesType = "OrderType";
        public static final String key_SalesID = "OrderID";
        public static final String key_UserID = "UserID";
        public static final String key_Status = "OrderStatus";
        public static final String key_ExportLater = "OnHold";
        public static final String key_ExportStatus = "StatusExport";
        public static final String Table_Name = "SalesHead";
    }

    /**
     * SalesLine holds both the SalesID and the LineID of each row, and repeats SalesType, Status,
     * ExportStatus and ExportLater columns that SalesHead also defines under its own strings.
     */
    public abstract class SalesLine {
        public static final String key_id = "_id";
        public static final String key_SalesID = "SalesID";
        /**
         * The device column here is Device_ID with an underscore, while SalesHead and
         * DeviceSetting use DeviceID; a query spanning these tables has to name each side through
         * its own table's constant.
         */
        public static final String key_DeviceID = "Device_ID";
        public static final String key_LineID = "LineID";
        public static final String key_ItemCode = "ItemCode";
        public static final String key_Description = "Description";
        public static final String key_Qty = "Qty";
        public static final String key_UOM = "UOM";
        public static final String key_Price = "Price";
        public static final String key_DiscPercent = "DiscPercent";
        public static final String key_Discount = "Discount";
        /**
         * The column string is LineAmunt, matching the constant; a literal spelled LineAmount
         * would name a different column.
         */
        public static final String key_LineAmunt = "LineAmunt";
        public static final String key_Tax = "Tax";
        public static final String key_Status = "Status";
        public static final String key_ExportStatus = "ExportStatus";
        public static final String key_ExportLater = "ExportLater";
        public static final String key_TaxCode = "TaxCode";
        public static final String key_SalesType = "SalesType";
        /**
         * Date and time live in TransDate and TransTime here, whereas SalesHead uses CreatedDate
         * and CreatedTime.
         */
        public static final String key_Date = "TransDate";
        public static final String key_Time = "TransTime";
        public static final String key_TaxPercent = "TaxPercent";
        public static final String Table_Name = "SalesLine";
    }

    /**
     * Besides _id, DeviceID and UserID, the columns hold settings: a printer id, a sales order
     * format, four export formats and a Download value.
     */
    public abstract class DeviceSetting {
        public static final String key_id = "_id";
        public static final String key_DeviceID = "DeviceID";
        public static final String key_UserID = "UserID";
        public static final String key_PrinterID = "PrinterID";
        public static final String key_SOFormat = "SOFormat";
        public static final String key_SLExportFormat = "SLExportFormat";
        public static final String key_SHExportFormat = "SHExportFormat";
        public static final String key_SOExportFormat = "SOExportFormat";
        public static final String key_CollectionExportFormat = "CollectionExportFormat";
        public static final String key_Download = "Download";
        public static final String Table_Name = "DeviceSetting";
    }

    /**
     * InvJournal mixes amount columns (InvAmount, ChangeAmt, PaymAmt, TaxAmount, TotalDiscount,
     * Rounding) with identifiers and status; how the amounts are stored is not fixed by this
     * contract.
     */
    public abstract class InvJournal {
        public static final String key_id = "_id";
        public static final String key_TransDate = "TransDate";
        public static final String key_CustID = "CustID";
        /**
         * Both the constant and its string are spelled CustNane, so they agree, and any literal in
         * SQL has to use that spelling.
         */
        public static final String key_CustNane = "CustNane";
        public static final String key_SalesType = "SalesType";
        public static final String key_SalesID = "SalesID";
        public static final String key_InvAmount = "InvAmount";
        public static final String key_ChangeAmt = "ChangeAmt";
        public static final String key_PaymType = "PaymType";
        public static final String key_PaymAmt = "PaymAmt";
        public static final String key_TaxAmount = "TaxAmount";
        public static final String key_TotalDiscount = "TotalDiscount";
        public static final String key_Status = "Status";
        public static final String key_ExportStatus = "ExportStatus";
        public static final String key_Rounding = "Rounding";
        public static final String Table_Name = "InvJournal";
    }

    public abstract class Inventory {
        public static final String key_id = "_id";
        public static final String key_ItemCode = "ItemCode";
        public static final String key_Description = "Description";
        public static final String key_Location = "Location";
        public static final String key_UOM = "UOM";
        public static final String key_Qty = "Qty";
        public static final String Table_Name = "Inventory";
    }

    /**
     * InventCollection reuses the SalesID, LineID, ItemCode, Qty and UOM column names from
     * SalesLine, but it calls its date and time columns Date and Time rather than TransDate and
     * TransTime.
     */
    public abstract class InventCollection {
        public static final String key_id = "_id";
        public static final String key_SalesID = "SalesID";
        public static final String key_CustID = "CustID";
        public static final String key_CustName = "CustName";
        public static final String key_LineID = "LineID";
        public static final String key_Date = "Date";
        public static final String key_Time = "Time";
        public static final String key_ItemCode = "ItemCode";
        public static final String key_Description = "Description";
        public static final String key_Qty = "Qty";
        public static final String key_UOM = "UOM";
        public static final String key_Status = "Status";
        public static final String key_ExportStatus = "ExportStatus";
        public static final String Table_Name = "InventCollection";
    }

    public abstract class CompanyInfo {
        public static final String key_id = "_id";
        public static final String key_Name = "Name";
        public static final String key_Address = "Address";
        public static final String key_Phone = "Phone";
        public static final String key_Fax = "Fax";
        public static final String key_GSTNo = "GSTNo";
        /**
         * The constant is key_Zipcod, but its string is Zipcode.
         */
        public static final String key_Zipcod = "Zipcode";
        public static final String key_State = "State";
        public static final String key_Country = "Country";
        public static final String Table_Name = "CompanyInfo";
    }

    /**
     * Password and UserID appear here as in User; UserID is also a column of SalesHead and
     * DeviceSetting, so the table constant decides which table a name refers to.
     */
    public abstract class FTPSetting {
        public static final String key_id = "_id";
        public static final String key_Server = "Server";
        public static final String key_Port = "Port";
        public static final String key_UserID = "UserID";
        public static final String key_Password = "Password";
        public static final String Table_Name= "FTPSetting";
    }

    /**
     * UOM pairs a unit name with an ItemCode; the same UOM column name appears in Price,
     * SalesLine, Inventory and InventCollection.
     */
    public abstract class UOM {
        public static final String key_id = "_id";
        public static final String key_ItemCode = "ItemCode";
        public static final String key_UOM = "UOM";
        public static final String Table_Name = "UOM";
    }

}
