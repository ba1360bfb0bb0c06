<%@ page contentType="text/html;charset=UTF-8" %>
<%@ page import="java.util.HashMap" %>
<html>
<head><title>Sawfish: master tables</title></head>
<body>
<h1>Master tables</h1>
<%@ include file="info.jspf" %>
<form method="post" action="admin.do">
  <input type="hidden" name="method" value="getTableDetails"/>
  <select name="tableName">
    <option>SF_COLUMN_TYPE</option><option>SF_STATUS</option><option>SF_PRIORITY</option><option>SF_REQUEST_STATE</option><option>SF_ROLES</option>
  </select>
  <input type="submit" value="Show"/>
</form>
<logic:present name="TABLE_NAME">
<%
HashMap ids = new HashMap();
ids.put("SF_COLUMN_TYPE", "columnTypeId");
ids.put("SF_STATUS", "statusId");
ids.put("SF_PRIORITY", "priorityId");
ids.put("SF_REQUEST_STATE", "requestStateId");
ids.put("SF_ROLES", "roleId");
String idProperty = (String) ids.get(request.getAttribute("TABLE_NAME"));
%>
<h2><bean:write name="TABLE_NAME"/></h2>
<table border="1">
<tr><th>Id</th><th>Title</th><th>Disabled</th><th></th></tr>
<logic:iterate id="row" name="TABLE_DETAILS">
<tr><td><bean:write name="row" property="<%= idProperty %>"/></td><td><bean:write name="row" property="title"/></td><td><bean:write name="row" property="isDisabledFlag"/></td>
<td><form method="post" action="admin.do">
<input type="hidden" name="tableName" value="<bean:write name="TABLE_NAME"/>"/>
<input type="hidden" name="tableRowId" value="<bean:write name="row" property="<%= idProperty %>"/>"/>
<input type="text" name="tableRowTitle" value="<bean:write name="row" property="title"/>"/>
<button type="submit" name="method" value="modifyMasterRecord">Modify</button>
<button type="submit" name="method" value="disableMasterRecord">Disable</button>
<button type="submit" name="method" value="enableMasterRecord">Enable</button></form></td></tr>
</logic:iterate>
</table>
<form method="post" action="admin.do">
  <input type="hidden" name="method" value="addMasterRecord"/>
  <input type="hidden" name="tableName" value="<bean:write name="TABLE_NAME"/>"/>
  Title <input type="text" name="tableRowTitle"/>
  <input type="submit" value="Add"/>
</form>
</logic:present>
<form method="post" action="admin.do"><input type="hidden" name="method" value="begin"/><input type="submit" value="Back"/></form>
</body>
</html>
